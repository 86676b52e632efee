/*
 * Sends a six-digit verification code by SMS through the configured endpoint and returns the code
 * so the caller can store it.
 */
package com.weltatro.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.weltatro.common.utils.http.HttpUtils;

import java.security.SecureRandom;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 短信工具类
 */
@Component
public class SmsUtil {

    private static String smsUrl;

    /**
     * Spring fills the static field through this setter when it creates the bean, and sendSms
     * depends on that.
     */
    @Value("${sms.url}")
    public void setSmsUrl(String url) {
        smsUrl = url;
    }

    /**
     * 发送6位验证码
     *
     * @param mobile 手机号
     * @return 验证码，发送失败为null
     */
    public static String sendSms(String mobile) {
        // The code is zero-padded to six digits, so 4721 becomes 004721.
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        JSONObject body = new JSONObject();
        body.put("mobile", mobile);
        body.put("code", code);
        String resp = HttpUtils.doRequest(smsUrl, "POST", body.toJSONString());
        JSONObject result = resp == null ? null : JSONObject.parseObject(resp);
        // Only a reply code of exactly OK counts as sent; otherwise the method returns null.
        if (result != null && "OK".equals(result.getString("code"))) {
            return code;
        }
        return null;
    }
}
