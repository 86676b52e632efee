package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppBlockBanner;

import java.util.List;

/**
 * 首页轮播图Mapper接口
 */
public interface AppBlockBannerMapper
{
    /** 查询首页轮播图 */
    public AppBlockBanner selectAppBlockBannerById(Long id);

    /** 查询首页轮播图列表 */
    public List<AppBlockBanner> selectAppBlockBannerList(AppBlockBanner appBlockBanner);

    /** 新增首页轮播图 */
    public int insertAppBlockBanner(AppBlockBanner appBlockBanner);

    /** 修改首页轮播图 */
    public int updateAppBlockBanner(AppBlockBanner appBlockBanner);

    /** 删除首页轮播图 */
    public int deleteAppBlockBannerById(Long id);

    /** 批量删除首页轮播图 */
    public int deleteAppBlockBannerByIds(Long[] ids);
}
