/*
 * Lists official notices, using an AppUserNotify passed in as the query condition.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserNotify;

import java.util.List;

/**
 * 官方通知Mapper接口
 */
public interface AppUserNotifyMapper {
    List<AppUserNotify> selectAppUserNotifyList(AppUserNotify appUserNotify);
}
