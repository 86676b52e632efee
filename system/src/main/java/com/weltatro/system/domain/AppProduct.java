package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 商品对象 app_product */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppProduct extends BaseEntity {
    /**
     * price is in fen, e.g. 2990 is 29.90 yuan. payType 2 is monthly auto-renewal.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 商品名称 */
    private String title;
    /** 价格（分） */
    private Integer price;
    /** 会员天数 */
    private Integer days;
    /** IaaS 权限产品id */
    private String pid;
    /** 渠道编码 */
    private String channel;
    /** 类型 0=月 1=年 2=连续包月 3=终身 */
    private Integer payType;
    /** 状态 0=正常 */
    private Integer status;
}
