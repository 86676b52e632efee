/*
 * Request body for binding a mobile number, carrying the number and its verification code.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/** 绑定手机号请求 */
@Data
public class CheckMobileReq {
    private String mobile;

    /** 验证码 */
    private String code;
}
