package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.AppUserChat;
import com.weltatro.system.domain.AppUserFans;
import com.weltatro.system.domain.AppUserMomNotify;
import com.weltatro.system.domain.AppUserNotify;
import com.weltatro.system.domain.AppUserNotifyRead;
import com.weltatro.system.domain.vo.AppMessageCountVo;
import com.weltatro.system.mapper.AppUserChatMapper;
import com.weltatro.system.mapper.AppUserFansMapper;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.mapper.AppUserMomNotifyMapper;
import com.weltatro.system.mapper.AppUserNotifyMapper;
import com.weltatro.system.mapper.AppUserNotifyReadMapper;
import com.weltatro.system.service.IAppMessageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppMessageServiceImpl implements IAppMessageService {

    @Autowired
    private AppUserChatMapper appUserChatMapper;
    @Autowired
    private AppUserNotifyMapper appUserNotifyMapper;
    @Autowired
    private AppUserNotifyReadMapper appUserNotifyReadMapper;
    @Autowired
    private AppUserMapper appUserMapper;
    @Autowired
    private AppUserFansMapper appUserFansMapper;
    @Autowired
    private AppUserMomNotifyMapper appUserMomNotifyMapper;

    /**
     * Unread counts for the message centre: chats, parent notifications, official notices, new
     * fans and rows where this user is the fan.
     */
    @Override
    public AjaxResult messageCount(String uid) {
        AppMessageCountVo appMessageCountVo = new AppMessageCountVo();

        AppUserChat appUserChat = new AppUserChat();
        appUserChat.setReceiverUid(uid);
        appUserChat.setDel("0");
        appUserChat.setReadStatus(0);
        Integer unReadCount = appUserChatMapper.unReadCount(appUserChat);
        appMessageCountVo.setClassmateCount(unReadCount);

        AppUserMomNotify appUserMomNotify = new AppUserMomNotify();
        appUserMomNotify.setUid(uid);
        appUserMomNotify.setStatus(0);
        int parentUnReadCount= appUserMomNotifyMapper.unReadCount(appUserMomNotify);
        appMessageCountVo.setParentCount(parentUnReadCount);

        // The official count is all non-deleted notices minus this user's read records. Notices
        // are not per user. For example, 10 notices and 3 read rows give 7.
        int notify = 0;
        int readNotify = 0;
        int unReadNotify = 0;
        AppUserNotify appUserNotify = new AppUserNotify();
        appUserNotify.setDel("0");
        List<AppUserNotify> appUserNotifies = appUserNotifyMapper.selectAppUserNotifyList(appUserNotify);
        // With no notices, read records are not queried and the official count stays 0.
        if (appUserNotifies != null && appUserNotifies.size() > 0) {
            notify = appUserNotifies.size();
            AppUserNotifyRead appUserNotifyRead = new AppUserNotifyRead();
            appUserNotifyRead.setUid(uid);
            List<AppUserNotifyRead> appUserNotifyReads = appUserNotifyReadMapper.selectAppUserNotifyReadList(appUserNotifyRead);
            if(appUserNotifyReads != null && appUserNotifyReads.size() > 0)
                readNotify = appUserNotifyReads.size();
        }
        unReadNotify = notify-readNotify;
        appMessageCountVo.setOfficialCount(unReadNotify);

        // The fan counts need the user row. An unknown uid leaves fansCount and interestCount
        // unset.
        AppUser appUser = appUserMapper.selectAppUserByUid(uid);
        if(appUser != null){
            // 粉丝
            AppUserFans fan = new AppUserFans();
            fan.setUid(appUser.getUid());
            fan.setReadStatus(0);   // 未读状态
            int fansCount = appUserFansMapper.selectAppUserFansCount(fan);
            appMessageCountVo.setFansCount(fansCount);


            // This counts rows whose fansId is this uid. Unlike the fans count above, it has no
            // read-status filter.
            AppUserFans interest = new AppUserFans();
            interest.setFansId(appUser.getUid());
            int interestCount = appUserFansMapper.selectAppUserFansCount(interest);
            appMessageCountVo.setInterestCount(interestCount);
        }
        return AjaxResult.success(appMessageCountVo);
    }


}
