/*
 * Serves the weekly study page under /app/week/study. It provides a banner block looked up by bar
 * id for the current user and a paged list of daily messages. It also offers two writes: one
 * records study time and one marks a course record as finished. Each request makes a single call
 * to one of four injected services, and this controller only sets the uid from the header, fixed
 * filter values and paging.
 */
package com.weltatro.web.controller.app;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppBlockEveryday;
import com.weltatro.system.domain.AppUserWeekStudyRecord;
import com.weltatro.system.service.IAppBlockEverydayService;
import com.weltatro.system.service.IAppUserWeekStudyDurationService;
import com.weltatro.system.service.IAppUserWeekStudyRecordService;
import com.weltatro.system.service.ICourseTopicService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 本周学案模块管理Controller
 *
 */
@CommonApi
@Api(tags = "本周学案模块管理")
@RestController
@RequestMapping("/app/week/study")
public class AppWeekStudyController extends BaseController
{
    @Autowired
    private ICourseTopicService courseTopicService;

    @Autowired
    private IAppBlockEverydayService appBlockEverydayService;

    @Autowired
    private IAppUserWeekStudyDurationService appUserWeekStudyDurationService;

    @Autowired
    private IAppUserWeekStudyRecordService appUserWeekStudyRecordService;

    @ApiOperation(value = "首页banner块 ", notes="首页banner块")
    @GetMapping
    public AjaxResult getInfo(@RequestHeader(value = "uid") String uid, Long barId)
    {
        // barId is bound from an optional query parameter, so it can be null here. The service
        // builds the whole AjaxResult itself.
        return courseTopicService.selectCourseTopicById(uid, barId);
    }

    @ApiOperation(value = "每日心语 ", notes="每日心语")
    @GetMapping("/everyday")
    public AjaxResult everyday(AppBlockEveryday appBlockEveryday)
    {
        // del and status are forced to "0", so client values for those fields are ignored.
        // startPage is called right before the select, and getDataTable then wraps the list as a
        // paged table.
        appBlockEveryday.setDel("0");
        appBlockEveryday.setStatus("0");
        startPage();
        List<AppBlockEveryday> list = appBlockEverydayService.selectShownAppBlockEverydayList(appBlockEveryday);
        return AjaxResult.success(getDataTable(list));
    }

    @ApiOperation(value = "更新学习时长 ", notes="更新学习时长")
    @PostMapping("/updateDuration")
    public AjaxResult updateDuration(@RequestHeader(value = "uid") String uid)
    {
        // Only the uid is passed in, so how much time is added is decided inside the service.
        appUserWeekStudyDurationService.updateDuration(uid);
        return AjaxResult.success();
    }

    @ApiOperation(value = "课程已完成 ", notes="课程已完成")
    @PostMapping("/updateStatus")
    public AjaxResult add(@RequestHeader(value = "uid") String uid, @RequestBody AppUserWeekStudyRecord appUserWeekStudyRecord)
    {
        appUserWeekStudyRecord.setUid(uid);
        // The header uid replaces any uid in the body. The fixed 2 is the status this completion
        // endpoint hands to updateStatus.
        return toAjax(appUserWeekStudyRecordService.updateStatus(appUserWeekStudyRecord, 2));
    }
}
