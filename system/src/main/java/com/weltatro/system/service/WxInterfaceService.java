package com.weltatro.system.service;

/**
 * 微信接口Service接口
 */
public interface WxInterfaceService {

    /**
     * 获取微信接口调用凭证（缓存至过期）
     *
     * @return access_token
     */
    String getAccessToken();
}
