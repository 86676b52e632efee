/*
 * Passes admin requests for home-school co-parenting banners to their mapper, stamping creation
 * and update times. The list query always adds active, not-deleted defaults to the caller's
 * filter.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppParentBanner;
import com.weltatro.system.mapper.AppParentBannerMapper;
import com.weltatro.system.service.IAppParentBannerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 家园共育小程序轮播Service业务层处理
 *
 */
@Service
public class AppParentBannerServiceImpl implements IAppParentBannerService {
    @Autowired
    private AppParentBannerMapper appParentBannerMapper;

    /**
     * 查询家园共育小程序轮播
     *
     * @param id 家园共育小程序轮播主键
     * @return 家园共育小程序轮播
     */
    @Override
    public AppParentBanner selectAppParentBannerById(Long id) {
        // Fetches a banner by id with no status check, so disabled banners are still returned.
        return appParentBannerMapper.selectAppParentBannerById(id);
    }

    /**
     * 查询家园共育小程序轮播列表
     *
     * @param appParentBanner 家园共育小程序轮播
     * @return 家园共育小程序轮播
     */
    @Override
    public List<AppParentBanner> selectAppParentBannerList(AppParentBanner appParentBanner) {
        // Status and delete flags are overwritten to "0", so this list never shows disabled or
        // deleted banners even if the caller asked for them; the caller's object is changed too.
        appParentBanner.setStatus("0");
        appParentBanner.setDel("0");
        return appParentBannerMapper.selectAppParentBannerList(appParentBanner);
    }

    /**
     * 新增家园共育小程序轮播
     *
     * @param appParentBanner 家园共育小程序轮播
     * @return 结果
     */
    @Override
    public int insertAppParentBanner(AppParentBanner appParentBanner) {
        // Creation time comes from the server clock.
        appParentBanner.setCreateTime(DateUtils.getNowDate());
        return appParentBannerMapper.insertAppParentBanner(appParentBanner);
    }

    /**
     * 修改家园共育小程序轮播
     *
     * @param appParentBanner 家园共育小程序轮播
     * @return 结果
     */
    @Override
    public int updateAppParentBanner(AppParentBanner appParentBanner) {
        // Update time comes from the server clock, replacing any sent value.
        appParentBanner.setUpdateTime(DateUtils.getNowDate());
        return appParentBannerMapper.updateAppParentBanner(appParentBanner);
    }

    /**
     * 批量删除家园共育小程序轮播
     *
     * @param ids 需要删除的家园共育小程序轮播主键
     * @return 结果
     */
    @Override
    public int deleteAppParentBannerByIds(Long[] ids) {
        return appParentBannerMapper.deleteAppParentBannerByIds(ids);
    }

    /**
     * 删除家园共育小程序轮播信息
     *
     * @param id 家园共育小程序轮播主键
     * @return 结果
     */
    @Override
    public int deleteAppParentBannerById(Long id) {
        return appParentBannerMapper.deleteAppParentBannerById(id);
    }
}
