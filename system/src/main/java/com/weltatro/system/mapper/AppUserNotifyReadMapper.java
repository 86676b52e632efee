/*
 * Lists notice-read records, using an AppUserNotifyRead as the condition, such as one carrying a
 * uid or a notifyId.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserNotifyRead;

import java.util.List;

/**
 * 官方通知已读Mapper接口
 */
public interface AppUserNotifyReadMapper {
    List<AppUserNotifyRead> selectAppUserNotifyReadList(AppUserNotifyRead appUserNotifyRead);
}
