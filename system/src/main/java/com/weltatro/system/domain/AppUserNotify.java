/*
 * Holds an official notice with no uid, so one row serves every user. Per-user read state lives in
 * AppUserNotifyRead rows that point back to it through notifyId.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 官方通知对象 app_user_notify */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserNotify extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 删除状态 0=正常 */
    private String del;
}
