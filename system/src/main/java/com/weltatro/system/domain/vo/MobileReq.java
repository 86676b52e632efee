/*
 * Request body for phone-number login from a device platform. @ToString.Exclude keeps accessToken
 * out of the Lombok-generated toString, so logging the object does not print the token.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;
import lombok.ToString;

/** 天猫精灵手机号登录请求 */
@Data
public class MobileReq {
    /** 访问令牌（不写入日志） */
    @ToString.Exclude
    private String accessToken;

    private String userOpenId;

    private String deviceOpenId;

    private String packageName;

    private String channel;

    private String deviceCode;

    private Integer platform;

    private Integer grade;
}
