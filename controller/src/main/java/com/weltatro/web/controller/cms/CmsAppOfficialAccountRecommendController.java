/*
 * Admin endpoints for the official account recommendations that the app lists, under
 * /cms/official/account/recommend. Status is not forced here, unlike the app endpoint that pins it
 * to 0, and the list is paged. Lookup, create, update and delete each pass the request data
 * straight to the service and turn its result into an AjaxResult.
 */
package com.weltatro.web.controller.cms;

import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.system.domain.AppOfficialAccountRecommend;
import com.weltatro.system.service.IAppOfficialAccountRecommendService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 家长端公众号列表Controller
 */
@RestController
@RequestMapping("/cms/official/account/recommend")
public class CmsAppOfficialAccountRecommendController extends BaseController {
    @Autowired
    private IAppOfficialAccountRecommendService appOfficialAccountRecommendService;

    /**
     * 查询app公众号推荐列表
     */
    @ApiOperation(value = "查询app公众号推荐列表 ", notes = "查询app公众号推荐列表")
    @GetMapping("/list")
    public TableDataInfo list(AppOfficialAccountRecommend appOfficialAccountRecommend) {
        // startPage sits directly before the list query, and getDataTable wraps the returned list
        // into the table response, so keep no other query between them.
        startPage();
        List<AppOfficialAccountRecommend> list = appOfficialAccountRecommendService.selectAppOfficialAccountRecommendList(appOfficialAccountRecommend);
        return getDataTable(list);
    }

    /**
     * 获取app公众号推荐详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        return success(appOfficialAccountRecommendService.selectAppOfficialAccountRecommendById(id));
    }

    /**
     * 新增app公众号推荐
     */
    @PostMapping
    public AjaxResult add(@RequestBody AppOfficialAccountRecommend appOfficialAccountRecommend) {
        // The JSON body is handed over as given, with no field set by the controller.
        return toAjax(appOfficialAccountRecommendService.insertAppOfficialAccountRecommend(appOfficialAccountRecommend));
    }

    /**
     * 修改app公众号推荐
     */
    @PutMapping
    public AjaxResult edit(@RequestBody AppOfficialAccountRecommend appOfficialAccountRecommend) {
        return toAjax(appOfficialAccountRecommendService.updateAppOfficialAccountRecommend(appOfficialAccountRecommend));
    }

    /**
     * 删除app公众号推荐
     */
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // A path like /3,7 is bound by Spring to the array {3, 7} and deleted in one service call,
        // and the return value goes to toAjax.
        return toAjax(appOfficialAccountRecommendService.deleteAppOfficialAccountRecommendByIds(ids));
    }
}
