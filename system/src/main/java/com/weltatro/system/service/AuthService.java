package com.weltatro.system.service;

import com.weltatro.system.domain.vo.AuthAggregateVo;
import com.weltatro.system.domain.vo.AuthVo;

/**
 * 会员权限Service接口
 */
public interface AuthService {

    /** 查询用户某产品组的权限 */
    AuthVo getAuth(String uid, String gid);

    /** 查询用户各产品组的权限 */
    AuthAggregateVo getAuthList(String uid);

    /** 查询用户某产品组权限的产品id */
    String getAuthPid(String uid, String gid);
}
