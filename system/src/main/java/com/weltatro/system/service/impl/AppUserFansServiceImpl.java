/*
 * Answers whether one user follows another by counting the fan rows of the followed user that name
 * the follower as fan id.
 */
package com.weltatro.system.service.impl;

import com.weltatro.system.domain.AppUserFans;
import com.weltatro.system.mapper.AppUserFansMapper;
import com.weltatro.system.service.IAppUserFansService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 粉丝Service业务层处理
 */
@Service
public class AppUserFansServiceImpl implements IAppUserFansService {
    @Autowired
    private AppUserFansMapper appUserFansMapper;

    /** uid 关注了 otherUid：otherUid 的粉丝中有 uid */
    @Override
    public Boolean isInterest(String uid, String otherUid) {
        AppUserFans appUserFans = new AppUserFans();
        appUserFans.setUid(otherUid);
        appUserFans.setFansId(uid);
        // Any count above zero gives true, so duplicate fan rows still give true, and zero gives
        // false.
        return appUserFansMapper.selectAppUserFansCount(appUserFans) > 0;
    }
}
