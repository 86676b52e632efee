/*
 * Sends text to the configured moderation endpoint and returns it only when the reply says it
 * passed.
 */
package com.weltatro.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.weltatro.common.utils.http.HttpUtils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 文本内容审核工具类
 */
@Component
public class ContentCheckUtil {

    private static String checkUrl;

    /**
     * Spring injects the URL through this instance setter into a static field, so textCheck works
     * only after the bean has been created.
     */
    @Value("${content.check.url}")
    public void setCheckUrl(String url) {
        checkUrl = url;
    }

    /**
     * 文本审核
     *
     * @param text    文本
     * @param service 审核场景（如 nickname_detection、chat_detection）
     * @return 通过时返回原文本，不通过时返回空串
     */
    public static String textCheck(String text, String service) {
        JSONObject body = new JSONObject();
        body.put("text", text);
        body.put("service", service);
        String resp = HttpUtils.doRequest(checkUrl, "POST", body.toJSONString());
        JSONObject result = resp == null ? null : JSONObject.parseObject(resp);
        // Anything but a literal true pass counts as rejection and yields an empty string. That
        // includes a failed request and an unparsable reply.
        if (result != null && Boolean.TRUE.equals(result.getBoolean("pass"))) {
            return text;
        }
        return "";
    }
}
