package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppThirdPartyApplication;

import java.util.List;

/**
 * 新增第三方数据权限Mapper接口
 */
public interface AppThirdPartyApplicationMapper 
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
    public List<AppThirdPartyApplication> selectAppThirdPartyApplicationList(AppThirdPartyApplication appThirdPartyApplication);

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
     * Deletes by the String uid, while the single select and the batch delete here use Long ids,
     * so a caller holding only an id must load the row to get its uid.
     */
    public int deleteAppThirdPartyApplicationByUid(String uid);

    /**
     * 批量删除新增第三方数据权限
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteAppThirdPartyApplicationByIds(Long[] ids);
}
