/*
 * Carries an agreement-status callback from an external payment service. It holds the merchant and
 * app ids, signing metadata, the merchant order and trade numbers, a status of 1 or 2, and the
 * signature.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/** 联想签约通知 */
@Data
public class LXNoticeNotifyReq {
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
    /** 签约状态 1=签约 2=解约 */
    private String status;
    private String changeTime;
    private String sign;
}
