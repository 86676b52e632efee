/*
 * Activation code granting addDays of membership. Status 0 means not activated and 1 means
 * activated; uid holds the claiming user and orderId an order id.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 激活码对象 app_card */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppCard extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 名称 */
    private String name;
    /** 激活码 */
    private String code;
    /** 会员天数 */
    private Integer addDays;
    /** 状态 0=未激活 1=已激活 */
    private Integer status;
    /** 领取用户id */
    private String uid;
    /** 订单id */
    private String orderId;
}
