/*
 * Records, lists and removes a user's study-log entries under /app/user/log. Every handler copies
 * the uid header into the PublicUseLog before calling the service, so filters, inserts and deletes
 * are scoped to the caller. The two list endpoints bind the remaining query parameters into the
 * same object as filters. They page the result and wrap it in a table structure.
 */
package com.weltatro.web.controller.user;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.PublicUseLog;
import com.weltatro.system.service.IPublicUseLogService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "用户学习记录管理")
@RestController
@RequestMapping("/app/user/log")
public class PublicUseLogController extends BaseController {
    @Autowired
    private IPublicUseLogService publicUseLogService;

    @ApiOperation("用户学习记录列表")
    @GetMapping("/list")
    public AjaxResult list(@RequestHeader(name = "uid") String uid, PublicUseLog publicUseLog) {
        // Setting uid after binding means a uid query parameter cannot widen the filter to another
        // user.
        publicUseLog.setUid(uid);
        // startPage comes directly before the list query and getDataTable wraps its result, so any
        // paging set up from the request applies to this query.
        startPage();
        List<PublicUseLog> list = publicUseLogService.selectPublicUseLogList(publicUseLog);
        return AjaxResult.success(getDataTable(list));
    }

    @ApiOperation("新增用户学习记录")
    @PostMapping()
    public AjaxResult add(@RequestHeader(name = "uid") String uid, @RequestBody PublicUseLog publicUseLog) {
        publicUseLog.setUid(uid);
        return toAjax(publicUseLogService.insertPublicUseLog(publicUseLog));
    }


    @ApiOperation("本周学案用户学习记录列表")
    @GetMapping("/week")
    public AjaxResult week(@RequestHeader(name = "uid") String uid, PublicUseLog publicUseLog) {
        // The caller's uid becomes the filter here too. What the week query restricts beyond that
        // is decided in the service.
        publicUseLog.setUid(uid);
        startPage();
        // The same startPage, query, getDataTable order as list, so this week query is paged the
        // same way.
        List<PublicUseLog> list = publicUseLogService.week(publicUseLog);
        return AjaxResult.success(getDataTable(list));

    }


    @DeleteMapping()
    public AjaxResult remove(@RequestHeader(name = "uid") String uid, @RequestBody PublicUseLog publicUseLog) {
        // The delete criteria come from the request body, but the uid is forced to the header
        // value, which limits removal to the caller's own entries.
        publicUseLog.setUid(uid);
        return toAjax(publicUseLogService.deletePublicUseLog(publicUseLog));
    }


}
