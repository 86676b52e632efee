/*
 * Device a user logged in from, stored as a device code and an integer platform value against the
 * user id.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 用户登录设备对象 app_user_devices */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserDevices extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 用户id */
    private String uid;

    /** 设备编码 */
    private String code;

    /** 平台 */
    private Integer platform;
}
