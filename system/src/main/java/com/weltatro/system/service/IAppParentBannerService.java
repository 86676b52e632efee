package com.weltatro.system.service;

import com.weltatro.system.domain.AppParentBanner;

import java.util.List;

/**
 * 家长banner配置Service接口
 */
public interface IAppParentBannerService 
{
    /**
     * 查询家长banner配置
     * 
     * @param id 家长banner配置ID
     * @return 家长banner配置
     */
    public AppParentBanner selectAppParentBannerById(Long id);

    /**
     * 查询家长banner配置列表
     * 
     * @param appParentBanner 家长banner配置
     * @return 家长banner配置集合
     */
    public List<AppParentBanner> selectAppParentBannerList(AppParentBanner appParentBanner);

    /**
     * 新增家长banner配置
     * 
     * @param appParentBanner 家长banner配置
     * @return 结果
     */
    public int insertAppParentBanner(AppParentBanner appParentBanner);

    /**
     * 修改家长banner配置
     * 
     * @param appParentBanner 家长banner配置
     * @return 结果
     */
    public int updateAppParentBanner(AppParentBanner appParentBanner);

    /**
     * 批量删除家长banner配置
     * 
     * @param ids 需要删除的家长banner配置ID
     * @return 结果
     */
    public int deleteAppParentBannerByIds(Long[] ids);

    /**
     * 删除家长banner配置信息
     * 
     * @param id 家长banner配置ID
     * @return 结果
     */
    public int deleteAppParentBannerById(Long id);
}
