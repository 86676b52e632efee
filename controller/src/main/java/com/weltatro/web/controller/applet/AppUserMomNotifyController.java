/*
 * Handles a parent's messages in the app, and every endpoint reads the caller from the required
 * uid header, which Spring rejects a request for lacking. Listing and adding stamp that header uid
 * onto the bound object before the service call, replacing any uid the client put in the query or
 * body. Listing also pins the deletion flag and pages the result, while the status update works
 * from the path id alone.
 */
package com.weltatro.web.controller.applet;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserMomNotify;
import com.weltatro.system.service.IAppUserMomNotifyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 家长端消息Controller
 */
@CommonApi
@Api(tags = "家长端消息")
@RestController
@RequestMapping("/app/mom/notify")
public class AppUserMomNotifyController extends BaseController {
    @Autowired
    private IAppUserMomNotifyService appUserMomNotifyService;

    /**
     * 查询app家长端消息列表
     */
    @ApiOperation(value = "查询app家长端消息列表 ", notes = "查询app家长端消息列表")
    @GetMapping("/list")
    public AjaxResult list(@RequestHeader("uid") String uid,AppUserMomNotify appUserMomNotify) {
        // The header uid and del "0" replace any values bound from the query, so ?uid=x&del=1
        // still filters by the header uid and del "0"; startPage comes right before the query
        // whose list getDataTable wraps.
        appUserMomNotify.setUid(uid);
        appUserMomNotify.setDel("0");
        startPage();
        List<AppUserMomNotify> list = appUserMomNotifyService.selectAppUserMomNotifyList(appUserMomNotify);
        return AjaxResult.success(getDataTable(list));
    }

    /**
     * 新增app家长端消息
     */
    @ApiOperation(value = "新增app家长端消息 ", notes = "新增app家长端消息")
    @PostMapping
    public AjaxResult add(@RequestHeader("uid") String uid, @RequestBody AppUserMomNotify appUserMomNotify) {
        // Any uid in the JSON body is replaced by the header value before insertion.
        appUserMomNotify.setUid(uid);
        return toAjax(appUserMomNotifyService.insertAppUserMomNotify(appUserMomNotify));
    }

    /**
     * 更新家长消息状态
     */
    @ApiOperation(value = "更新家长消息状态 ", notes = "更新家长消息状态")
    @PostMapping("/{id}")
    public AjaxResult edit(@RequestHeader("uid") String uid, @PathVariable Long id) {
        // Only the path id reaches the service; the header uid is received but not passed on, and
        // success is returned once the call completes.
        appUserMomNotifyService.updateAppUserMomNotifyById(id);
        return AjaxResult.success();
    }
}
