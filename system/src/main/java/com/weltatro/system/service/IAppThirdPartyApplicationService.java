package com.weltatro.system.service;

import com.weltatro.system.domain.AppThirdPartyApplication;

/**
 * 新增第三方数据权限Service接口
 */
public interface IAppThirdPartyApplicationService 
{
    /**
     * 查询新增第三方数据权限
     *
     * @param id 新增第三方数据权限ID
     * @return 新增第三方数据权限
     */
    public AppThirdPartyApplication selectAppThirdPartyApplicationById(Long id);

    /**
     * 查询新增第三方数据权限列表
     * 
     * @param appThirdPartyApplication 新增第三方数据权限
     * @return 新增第三方数据权限集合
     */
    public String selectAppThirdPartyApplicationList(AppThirdPartyApplication appThirdPartyApplication);

    /**
     * 新增新增第三方数据权限
     *
     * @param appThirdPartyApplication 新增第三方数据权限
     * @return 结果
     */
    public int insertAppThirdPartyApplication(AppThirdPartyApplication appThirdPartyApplication);

    /**
     * 修改新增第三方数据权限
     * 
     * @param appThirdPartyApplication 新增第三方数据权限
     * @return 结果
     */
    public int updateAppThirdPartyApplication(AppThirdPartyApplication appThirdPartyApplication);

    /**
     * 批量删除新增第三方数据权限
     * 
     * @param ids 需要删除的新增第三方数据权限ID
     * @return 结果
     */
    public int deleteAppThirdPartyApplicationByIds(Long[] ids);
}
