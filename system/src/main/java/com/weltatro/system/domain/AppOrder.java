package com.weltatro.system.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.weltatro.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 订单对象 app_order */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppOrder extends BaseEntity {
    /**
     * price is in fen, so 1990 means 19.90 yuan. payStatus and contractStatus are Integers, while
     * status is a string.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 订单号 */
    private String orderId;
    /** 用户id */
    private String uid;
    /** 渠道编码 */
    private String channel;
    /** 商品id */
    private Long productId;
    /** 商品名称 */
    private String title;
    /** 价格（分） */
    private Integer price;
    /** 支付状态 0=未支付 1=已支付 */
    private Integer payStatus;
    /** 状态 0=正常 */
    private String status;
    /** 第三方订单号 */
    private String thirdPartOrderId;
    /** 支付方式 */
    private String boughtId;
    /** 支付时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date payTime;
    /** 自动续费签约号 */
    private String contractCode;
    /** 签约状态 1=续费中 0=已解约 */
    private Integer contractStatus;
}
