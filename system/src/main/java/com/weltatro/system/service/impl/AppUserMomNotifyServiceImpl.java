/*
 * Thin service layer that forwards each call for notification records to AppUserMomNotifyMapper
 * and returns the mapper's result unchanged. Its only logic of its own is stamping createTime on
 * insert and updateTime on update with DateUtils.getNowDate before delegating.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppUserMomNotify;
import com.weltatro.system.mapper.AppUserMomNotifyMapper;
import com.weltatro.system.service.IAppUserMomNotifyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 新朋友刷新通知Service业务层处理
 * 
 */
@Service
public class AppUserMomNotifyServiceImpl implements IAppUserMomNotifyService 
{
    @Autowired
    private AppUserMomNotifyMapper appUserMomNotifyMapper;

    /**
     * 查询新朋友刷新通知
     * 
     * @param id 新朋友刷新通知主键
     * @return 新朋友刷新通知
     */
    @Override
    public AppUserMomNotify selectAppUserMomNotifyById(Long id)
    {
        return appUserMomNotifyMapper.selectAppUserMomNotifyById(id);
    }

    /**
     * 查询新朋友刷新通知列表
     * 
     * @param appUserMomNotify 新朋友刷新通知
     * @return 新朋友刷新通知
     */
    @Override
    public List<AppUserMomNotify> selectAppUserMomNotifyList(AppUserMomNotify appUserMomNotify)
    {
        return appUserMomNotifyMapper.selectAppUserMomNotifyList(appUserMomNotify);
    }

    /**
     * 新增新朋友刷新通知
     * 
     * @param appUserMomNotify 新朋友刷新通知
     * @return 结果
     */
    @Override
    public int insertAppUserMomNotify(AppUserMomNotify appUserMomNotify)
    {
        appUserMomNotify.setCreateTime(DateUtils.getNowDate());
        return appUserMomNotifyMapper.insertAppUserMomNotify(appUserMomNotify);
    }

    /**
     * 修改新朋友刷新通知
     * 
     * @param appUserMomNotify 新朋友刷新通知
     * @return 结果
     */
    @Override
    public int updateAppUserMomNotify(AppUserMomNotify appUserMomNotify)
    {
        appUserMomNotify.setUpdateTime(DateUtils.getNowDate());
        return appUserMomNotifyMapper.updateAppUserMomNotify(appUserMomNotify);
    }

    /**
     * 批量删除新朋友刷新通知
     * 
     * @param ids 需要删除的新朋友刷新通知主键
     * @return 结果
     */
    @Override
    public int deleteAppUserMomNotifyByIds(Long[] ids)
    {
        return appUserMomNotifyMapper.deleteAppUserMomNotifyByIds(ids);
    }

    /**
     * 删除新朋友刷新通知信息
     * 
     * @param id 新朋友刷新通知主键
     * @return 结果
     */
    @Override
    public int deleteAppUserMomNotifyById(Long id)
    {
        return appUserMomNotifyMapper.deleteAppUserMomNotifyById(id);
    }

    /**
     * Takes only an id, so which columns change and to what is set entirely by the mapper
     * statement. Unlike updateAppUserMomNotify, it stamps no updateTime here.
     */
    @Override
    public int updateAppUserMomNotifyById(Long id) {
        return appUserMomNotifyMapper.updateAppUserMomNotifyById(id);
    }
}
