package com.weltatro.system.domain.vo;

import lombok.Data;

/** 天猫精灵支付回调 */
@Data
public class GenieNotifyReq {
    /** 回调内容（JSON） */
    private String content;
    /** 签名 */
    private String sign;
}
