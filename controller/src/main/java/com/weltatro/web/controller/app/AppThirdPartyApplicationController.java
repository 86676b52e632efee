/*
 * Lets the user named by the uid header read and add third-party application records. In both
 * endpoints the uid comes from the header and is written into the record before the service call.
 */
package com.weltatro.web.controller.app;

import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppThirdPartyApplication;
import com.weltatro.system.service.IAppThirdPartyApplicationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 第三方应用Controller
 *
 */
@RestController
@RequestMapping("/app/application")
public class AppThirdPartyApplicationController extends BaseController
{
    @Autowired
    private IAppThirdPartyApplicationService appThirdPartyApplicationService;

    /**
     * 查询第三方应用列表
     */
    @GetMapping(value = "/info")
    public AjaxResult list(@RequestHeader(value = "uid") String uid)
    {
        // A fresh filter holding only the uid is built, so the query is limited to that user. The
        // service returns a JSON string, which becomes the data of a success result with an empty
        // message.
        AppThirdPartyApplication appThirdPartyApplication = new AppThirdPartyApplication();
        appThirdPartyApplication.setUid(uid);
        String json = appThirdPartyApplicationService.selectAppThirdPartyApplicationList(appThirdPartyApplication);
        return AjaxResult.success("", json);
    }

    /**
     * 新增第三方应用
     */
    @PostMapping
    public AjaxResult add(@RequestHeader(value = "uid") String uid, @RequestBody AppThirdPartyApplication appThirdPartyApplication)
    {
        appThirdPartyApplication.setUid(uid);
        // Any uid in the body is replaced by the header value first. toAjax then turns the insert
        // result into the response.
        return toAjax(appThirdPartyApplicationService.insertAppThirdPartyApplication(appThirdPartyApplication));
    }
}
