/*
 * Gives the parent app a user's weekly study data: the week's course list, marking a course as
 * reminded, a daily message and the statistics for the "Mine" study report. Every endpoint reads
 * the user from the required uid header. The list and daily message come from the weekly record
 * service as finished AjaxResult values that are passed straight through, while statistics come
 * from the duration service and are wrapped in success here.
 */
package com.weltatro.web.controller.applet;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserWeekStudyRecord;
import com.weltatro.system.service.IAppUserWeekStudyDurationService;
import com.weltatro.system.service.IAppUserWeekStudyRecordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 家长端周学习记录Controller
 */
@CommonApi
@Api(tags = "家长端周学习记录")
@RestController
@RequestMapping("/app/week/report")
public class AppUserWeekStudyController extends BaseController {
    /**
     * Used by the course list, the status update and the daily message.
     */
    @Autowired
    private IAppUserWeekStudyRecordService appUserWeekStudyRecordService;
    /**
     * Used only by studyStatistics.
     */
    @Autowired
    private IAppUserWeekStudyDurationService appUserWeekStudyDurationService;

    /**
     * 获取 本周学习课程列表
     */
    @ApiOperation(value = "本周学习课程列表 ", notes = "本周学习课程列表")
    @GetMapping(value = "/list")
    public AjaxResult getInfo(@RequestHeader("uid") String uid) {
        // The service's AjaxResult is returned as is, so any message or code it sets reaches the
        // client unchanged.
        return appUserWeekStudyRecordService.list(uid);
    }

    /**
     * 课程已提醒
     */
    @ApiOperation(value = "课程已提醒 ", notes = "课程已提醒")
    @PostMapping("/updateStatus")
    public AjaxResult add(@RequestHeader("uid") String uid, @RequestBody AppUserWeekStudyRecord appUserWeekStudyRecord) {
        appUserWeekStudyRecord.setUid(uid);
        // The header uid replaces any uid in the body, and the fixed value 1 is passed with it
        // whatever the body holds; the service's return value goes to toAjax.
        return toAjax(appUserWeekStudyRecordService.updateStatus(appUserWeekStudyRecord, 1));
    }

    /**
     * 每日心语
     */
    @ApiOperation(value = "每日心语 ", notes = "每日心语")
    @GetMapping(value = "/everyday")
    public AjaxResult everyday(@RequestHeader("uid") String uid) {
        return appUserWeekStudyRecordService.everyday(uid);
    }

    /**
     * app 我的 学习报告所需数据
     */
    @ApiOperation(value = "我的-学习报告 ", notes = "我的-学习报告")
    @GetMapping(value = "/studyStatistics")
    public AjaxResult studyStatistics(@RequestHeader("uid") String uid) {
        return AjaxResult.success(appUserWeekStudyDurationService.userStudyStatistics(uid));
    }

}
