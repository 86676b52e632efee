package com.weltatro.system.domain.vo;

import lombok.Data;

/** 商品订单数 */
@Data
public class AppOrderVo {
    /** 商品id */
    private String pid;
    /** 已支付订单数 */
    private Integer count;
}
