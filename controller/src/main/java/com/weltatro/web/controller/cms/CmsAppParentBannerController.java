/*
 * Admin management of the parent-side banners that the app reads through its own unpaged list
 * endpoint. Here the list is paged. Lookup, create, update and delete pass path ids or JSON bodies
 * straight to the banner service, with writes reported through toAjax.
 */
package com.weltatro.web.controller.cms;

import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.system.domain.AppParentBanner;
import com.weltatro.system.service.IAppParentBannerService;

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
 * 家长端BannerController
 */
@RestController
@RequestMapping("/cms/parent/banner")
public class CmsAppParentBannerController extends BaseController {
    @Autowired
    private IAppParentBannerService appParentBannerService;

    /**
     * 查询家长端banner对象列表
     */
    @ApiOperation(value = "查询家长端banner对象列表 ", notes = "查询家长端banner对象列表")
    @GetMapping("/list")
    public TableDataInfo list(AppParentBanner appParentBanner) {
        // This uses the same filter as the app list, but startPage is placed just before the
        // query, and the list is returned through getDataTable as a table result.
        startPage();
        List<AppParentBanner> list = appParentBannerService.selectAppParentBannerList(appParentBanner);
        return getDataTable(list);
    }

    /**
     * 获取家长端banner对象详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // The id is taken from the path, so /cms/parent/banner/5 fetches 5, and the entity is
        // wrapped with success.
        return success(appParentBannerService.selectAppParentBannerById(id));
    }

    /**
     * 新增家长端banner对象
     */
    @PostMapping
    public AjaxResult add(@RequestBody AppParentBanner appParentBanner) {
        return toAjax(appParentBannerService.insertAppParentBanner(appParentBanner));
    }

    /**
     * 修改家长端banner对象
     */
    @PutMapping
    public AjaxResult edit(@RequestBody AppParentBanner appParentBanner) {
        // The whole JSON body goes to the service, with nothing set or checked by the controller
        // first.
        return toAjax(appParentBannerService.updateAppParentBanner(appParentBanner));
    }

    /**
     * 删除家长端banner对象
     */
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // Comma-separated ids in the path, such as /2,4,9, arrive as {2, 4, 9} and are removed in
        // one call.
        return toAjax(appParentBannerService.deleteAppParentBannerByIds(ids));
    }

}
