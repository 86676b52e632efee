package com.weltatro.system.service;

/**
 * 粉丝Service接口
 */
public interface IAppUserFansService {
    /** uid 是否关注了 otherUid */
    Boolean isInterest(String uid, String otherUid);
}
