package com.weltatro.system.service;

import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.system.domain.AppBlockBanner;

/**
 * banner配置Service接口
 */
public interface IAppBlockBannerService 
{
    /**
     * 查询banner配置
     * 
     * @param id banner配置ID
     * @return banner配置
     */
    public AppBlockBanner selectAppBlockBannerById(Long id);

    /**
     * 查询banner配置列表
     * 
     * @param appBlockBanner banner配置
     * @return banner配置集合
     */
    public TableDataInfo selectAppBlockBannerList(AppBlockBanner appBlockBanner);

    /**
     * 新增banner配置
     * 
     * @param appBlockBanner banner配置
     * @return 结果
     */
    public int insertAppBlockBanner(AppBlockBanner appBlockBanner);

    /**
     * 修改banner配置
     * 
     * @param appBlockBanner banner配置
     * @return 结果
     */
    public int updateAppBlockBanner(AppBlockBanner appBlockBanner);

    /**
     * 批量删除banner配置
     * 
     * @param ids 需要删除的banner配置ID
     * @return 结果
     */
    public int deleteAppBlockBannerByIds(Long[] ids);

    /**
     * 删除banner配置信息
     * 
     * @param id banner配置ID
     * @return 结果
     */
    public int deleteAppBlockBannerById(Long id);
}
