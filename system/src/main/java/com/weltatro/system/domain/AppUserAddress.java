/*
 * Delivery address of a user: recipient name, phone number and a free-text address, keyed by the
 * user id string.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 用户收货地址对象 app_user_address */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserAddress extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 用户id */
    private String uid;

    /** 收货人 */
    private String name;

    /** 收货手机号 */
    private String mobile;

    /** 详细地址 */
    private String detailedAddress;
}
