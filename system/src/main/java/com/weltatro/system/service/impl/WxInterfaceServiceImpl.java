/*
 * Supplies the WeChat interface access token, cached in Redis under a single key. A non-blank
 * cached value is returned at once; otherwise the token URL is called, and a non-blank token is
 * stored for the lifetime the response reports.
 */
package com.weltatro.system.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.weltatro.common.utils.http.HttpUtils;
import com.weltatro.system.service.WxInterfaceService;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 微信接口Service业务层处理
 */
@Service
public class WxInterfaceServiceImpl implements WxInterfaceService {

    private static final String ACCESS_TOKEN_KEY = "wx:access_token";

    @Value("${wx.tokenUrl}")
    private String tokenUrl;

    @Value("${wx.login.appid}")
    private String appId;

    @Value("${wx.login.secret}")
    private String secret;

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Override
    public String getAccessToken() {
        String token = redisTemplate.opsForValue().get(ACCESS_TOKEN_KEY);
        if (StringUtils.isNotBlank(token)) {
            return token;
        }
        // The configured URL holds {APPID} and {SECRET} placeholders, which are replaced by the
        // configured credentials.
        String resp = HttpUtils.doRequest(tokenUrl.replace("{APPID}", appId).replace("{SECRET}", secret), "GET");
        JSONObject result = JSONObject.parseObject(resp);
        token = result.getString("access_token");
        if (StringUtils.isNotBlank(token)) {
            // expires_in is used as the time-to-live in seconds, so the cached entry lapses when
            // the response says the token does.
            redisTemplate.opsForValue().set(ACCESS_TOKEN_KEY, token, result.getLongValue("expires_in"), TimeUnit.SECONDS);
        }
        // A blank or absent token is returned as it is and not cached, so the next call asks
        // WeChat again.
        return token;
    }
}
