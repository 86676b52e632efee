/*
 * Records that the user in uid has read the official notice whose id is notifyId. Each row links
 * one reader to one AppUserNotify row.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 官方通知已读对象 app_user_notify_read */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserNotifyRead extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 用户uid */
    private String uid;
    /** 通知id */
    private Long notifyId;
}
