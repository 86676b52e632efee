/*
 * Exposes two read-only GET endpoints for experimental class topics. Both hand their input to the
 * topic service. info takes a group id from the query string and returns the service's AjaxResult
 * unchanged. homeInfo takes the caller's uid from a request header and wraps whatever the service
 * returns in a success response.
 */
package com.weltatro.web.controller.newCurriculum;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.service.INewExperimentalClassTopicService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "新课标实验班主题管理")
@RestController
@RequestMapping("/app/experimental/topic")
public class NewExperimentalClassTopicController extends BaseController {
    @Autowired
    private INewExperimentalClassTopicService newExperimentalClassTopicService;

    @ApiOperation(value = "新课标实验班主题列表", notes = "新课标实验班主题列表")
    @GetMapping("/info")
    public AjaxResult info(Long experimentalClassGroupId) {
        // The service builds the whole response, including any error, so nothing is wrapped here.
        // If the experimentalClassGroupId query parameter is missing, it arrives as null.
        return newExperimentalClassTopicService.info(experimentalClassGroupId);
    }

    @ApiOperation(value = "首页新课标实验班主题列表", notes = "首页新课标实验班主题列表")
    @GetMapping("/homeInfo")
    public AjaxResult homeInfo(@RequestHeader("uid") String uid) {
        // Unlike info, this wraps the service result in AjaxResult.success, so the response is
        // always a success carrying the service data.
        return AjaxResult.success(newExperimentalClassTopicService.homeInfo(uid));
    }
}
