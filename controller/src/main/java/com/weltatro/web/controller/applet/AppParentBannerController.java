/*
 * Returns the parent-side banner list to the app. Query parameters are bound into an
 * AppParentBanner filter, passed unchanged to the service, and the whole list comes back in a
 * success result.
 */
package com.weltatro.web.controller.applet;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppParentBanner;
import com.weltatro.system.service.IAppParentBannerService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 家长端BannerController
 */
@CommonApi
@Api(tags = "家长端banner")
@RestController
@RequestMapping("/app/parent/banner")
public class AppParentBannerController extends BaseController {
    @Autowired
    private IAppParentBannerService appParentBannerService;

    /**
     * 查询家长端banner对象列表
     */
    @ApiOperation(value = "查询家长端banner对象列表 ", notes = "查询家长端banner对象列表")
    @GetMapping("/list")
    public AjaxResult list(AppParentBanner appParentBanner) {
        // Unlike the list endpoints that call startPage, no paging is set up here and no field is
        // forced, so the result depends only on what the client sent.
        List<AppParentBanner> list = appParentBannerService.selectAppParentBannerList(appParentBanner);
        return AjaxResult.success(list);
    }

}
