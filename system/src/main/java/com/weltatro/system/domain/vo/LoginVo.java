/*
 * Request body for login or registration. It accepts a login code or a known openId and unionId,
 * together with channel, device, platform, grade, an external openId and a uid.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/** 登录/注册请求 */
@Data
public class LoginVo {
    /** 微信登录code */
    private String code;

    private String openId;

    private String unionId;

    /** 渠道编码 */
    private String channelCode;

    /** 设备编码 */
    private String deviceCode;

    /** 平台 */
    private Integer platform;

    private Integer grade;

    /** 三方openId */
    private String extOpenId;

    private String uid;
}
