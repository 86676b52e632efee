package com.weltatro.system.service;

import com.weltatro.system.domain.AppUserMomNotify;

import java.util.List;

/**
 * 家长消息Service接口
 */
public interface IAppUserMomNotifyService 
{
    /**
     * 查询家长消息
     * 
     * @param id 家长消息ID
     * @return 家长消息
     */
    public AppUserMomNotify selectAppUserMomNotifyById(Long id);

    /**
     * 查询家长消息列表
     * 
     * @param appUserMomNotify 家长消息
     * @return 家长消息集合
     */
    public List<AppUserMomNotify> selectAppUserMomNotifyList(AppUserMomNotify appUserMomNotify);

    /**
     * 新增家长消息
     * 
     * @param appUserMomNotify 家长消息
     * @return 结果
     */
    public int insertAppUserMomNotify(AppUserMomNotify appUserMomNotify);

    /**
     * 修改家长消息
     * 
     * @param appUserMomNotify 家长消息
     * @return 结果
     */
    public int updateAppUserMomNotify(AppUserMomNotify appUserMomNotify);

    /**
     * 批量删除家长消息
     * 
     * @param ids 需要删除的家长消息ID
     * @return 结果
     */
    public int deleteAppUserMomNotifyByIds(Long[] ids);

    /**
     * 删除家长消息信息
     * 
     * @param id 家长消息ID
     * @return 结果
     */
    public int deleteAppUserMomNotifyById(Long id);

    /**
     * Takes only an id, so the change it applies is fixed rather than taken from caller fields.
     */
    int updateAppUserMomNotifyById(Long id);
}
