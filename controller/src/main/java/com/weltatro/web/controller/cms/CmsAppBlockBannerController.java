/*
 * Admin endpoints for the home-page ad banners under /cms/banner, each delegating to the banner
 * service: list, fetch by id, create, update and delete by ids. Unlike the other admin list
 * endpoints, no startPage call is made in this controller; the list endpoint returns the
 * TableDataInfo built by the service.
 */
package com.weltatro.web.controller.cms;

import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.system.domain.AppBlockBanner;
import com.weltatro.system.service.IAppBlockBannerService;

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
 * 首页广告banner Controller
 */
@RestController
@RequestMapping("/cms/banner")
public class CmsAppBlockBannerController extends BaseController {
    @Autowired
    private IAppBlockBannerService appBlockBannerService;

    /**
     * 查询首页广告banner列表
     */
    @GetMapping("/list")
    public TableDataInfo list(AppBlockBanner appBlockBanner) {
        // The filter is bound from query parameters and handed on unchanged, and the returned
        // table is sent as is.
        return appBlockBannerService.selectAppBlockBannerList(appBlockBanner);
    }

    /**
     * 获取首页广告banner 详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        // The id comes from the path, so GET /cms/banner/5 looks up 5, and the entity the service
        // returns is wrapped by success.
        return success(appBlockBannerService.selectAppBlockBannerById(id));
    }

    /**
     * 新增首页广告banner
     */
    @PostMapping
    public AjaxResult add(@RequestBody AppBlockBanner appBlockBanner) {
        return toAjax(appBlockBannerService.insertAppBlockBanner(appBlockBanner));
    }

    /**
     * 修改首页广告banner
     */
    @PutMapping
    public AjaxResult edit(@RequestBody AppBlockBanner appBlockBanner) {
        return toAjax(appBlockBannerService.updateAppBlockBanner(appBlockBanner));
    }


    /**
     * 删除首页广告banner
     */
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // Spring converts a comma-separated path such as /cms/banner/3,7 into the array {3, 7},
        // and all the ids go to the service in one call.
        return toAjax(appBlockBannerService.deleteAppBlockBannerByIds(ids));
    }

}
