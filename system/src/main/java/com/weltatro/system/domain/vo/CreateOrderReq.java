package com.weltatro.system.domain.vo;

import lombok.Data;

/** 创建订单请求 */
@Data
public class CreateOrderReq {
    /** 用户id */
    private String uid;
    /** 渠道编码 */
    private String channel;
    /** 商品id */
    private Long productId;
    /** 订单号（签名时使用） */
    private String orderId;
}
