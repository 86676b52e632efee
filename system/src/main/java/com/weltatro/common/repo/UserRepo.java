/*
 * Client for the IaaS user service: WeChat, device-key and mobile login and registration, plus
 * WeChat binding. Every method posts a flat JSON body of string fields to a path under the
 * configured base URL through the shared post helper. The WeChat and key calls reduce the reply to
 * the user data map, or to null when the call failed. The mobile calls return the whole ApiResult
 * so callers can inspect the code.
 */
package com.weltatro.common.repo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltatro.common.core.domain.iaas.ApiCode;
import com.weltatro.common.core.domain.iaas.ApiResult;
import com.weltatro.common.utils.http.HttpUtils;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * IaaS用户服务
 */
@Component
public class UserRepo {

    @Value("${iaas.user.url}")
    private String userUrl;

    /** 微信登录 */
    public Map<String, String> wxLogin(String channel, String openId, String unionId) {
        return userMap(post("/wx/login", "channel", channel, "openId", openId, "unionId", unionId));
    }

    /** 微信注册 */
    public Map<String, String> wxRegister(String channel, String openId, String unionId) {
        return userMap(post("/wx/register", "channel", channel, "openId", openId, "unionId", unionId));
    }

    /** 用户标识（设备码/三方openId）登录 */
    public Map<String, String> userKeyLogin(String channel, String key) {
        return userMap(post("/key/login", "channel", channel, "key", key));
    }

    /** 用户标识（设备码/三方openId）注册 */
    public Map<String, String> userKeyRegister(String channel, String key) {
        return userMap(post("/key/register", "channel", channel, "key", key));
    }

    /** 用户标识绑定微信 */
    public Map<String, String> wechartBind(String key, String openId, String unionId) {
        return userMap(post("/wx/bind", "key", key, "openId", openId, "unionId", unionId));
    }

    /** 手机号注册（已注册时 code 430） */
    public ApiResult registerByMobile(String mobile, String channel) {
        return post("/mobile/register", "mobile", mobile, "channel", channel);
    }

    /** 手机号登录 */
    public ApiResult loginByMobile(String mobile, String channel) {
        return post("/mobile/login", "mobile", mobile, "channel", channel);
    }

    /**
     * Arguments come as name, value pairs. For example, post("/key/login", "channel", c, "key", k)
     * sends {"channel":c,"key":k}; an odd count throws ArrayIndexOutOfBoundsException at the last
     * name.
     */
    private ApiResult post(String path, String... namesAndValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        String resp = HttpUtils.doRequest(userUrl + path, "POST", body.toJSONString());
        ApiResult result = resp == null ? null : JSON.parseObject(resp, ApiResult.class);
        // A transport or parse failure becomes an OPERATION_FAIL result rather than null.
        return result == null ? ApiResult.error(ApiCode.OPERATION_FAIL) : result;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> userMap(ApiResult result) {
        // fastjson parses an object payload as a JSONObject, which implements Map, so this check
        // passes for object data. The cast is unchecked, and entries are not converted.
        if (Boolean.TRUE.equals(result.getSuccess()) && result.getData() instanceof Map) {
            return (Map<String, String>) result.getData();
        }
        // Null on a false or missing success flag, including local failures, or when data is not
        // an object.
        return null;
    }
}
