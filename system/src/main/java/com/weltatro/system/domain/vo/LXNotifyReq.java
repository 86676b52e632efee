/*
 * Carries a payment callback that shares the envelope fields of LXNoticeNotifyReq: merchant, app,
 * version, sign type, charset, nonce and sign. It adds the serial number, fee, pay status, pay
 * time and attach data. The fee is a string.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/** 联想支付回调 */
@Data
public class LXNotifyReq {
    private String mchId;
    private String appId;
    private String version;
    private String signType;
    private String charSet;
    private String nonce;
    /** 商户订单号 */
    private String mchNo;
    /** 联想交易号 */
    private Long tradeNo;
    private String serialsNo;
    private String payFee;
    /** 支付状态 1=成功 */
    private String payStatus;
    private String payTime;
    private String attach;
    private String sign;
}
