/*
 * Serves the app-side list of official account recommendations. A GET request's query parameters
 * are bound into a filter object, and the status is forced to 0. The service's full list is
 * returned unpaged inside a success result.
 */
package com.weltatro.web.controller.applet;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppOfficialAccountRecommend;
import com.weltatro.system.service.IAppOfficialAccountRecommendService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 家长端公众号列表Controller
 */
@CommonApi
@Api(tags = "家长端公众号列表")
@RestController
@RequestMapping("/app/official/account/recommend")
public class AppOfficialAccountRecommendController extends BaseController
{
    @Autowired
    private IAppOfficialAccountRecommendService appOfficialAccountRecommendService;

    /**
     * 查询app公众号推荐列表
     */
    @ApiOperation(value = "查询app公众号推荐列表 ", notes = "查询app公众号推荐列表")
    @GetMapping("/list")
    public AjaxResult list(AppOfficialAccountRecommend appOfficialAccountRecommend)
    {
        // Overwrites any status sent by the client, so a request like ?status=1 still queries with
        // status 0, while other bound fields stay as sent.
        appOfficialAccountRecommend.setStatus(0);
        List<AppOfficialAccountRecommend> list = appOfficialAccountRecommendService.selectAppOfficialAccountRecommendList(appOfficialAccountRecommend);
        return AjaxResult.success(list);
    }

}
