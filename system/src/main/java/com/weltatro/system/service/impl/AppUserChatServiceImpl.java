/*
 * Stores and lists private chat messages between app users. Each message carries a chat key built
 * from both user ids. An index table holds one row per direction, user A to user B, and the
 * per-user conversation lists are read from it. Redis keeps each viewer's latest seen message for
 * 12 hours: a full page load in singleList sets it, and newChatList reads it to fetch only newer
 * messages and then moves it forward. Sending takes a short Redis lock per sender and runs a
 * content check before any rows are written.
 */
package com.weltatro.system.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.PageDomain;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.common.core.page.TableSupport;
import com.weltatro.common.utils.CommonUtil;
import com.weltatro.common.utils.ContentCheckUtil;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.PageUtils;
import com.weltatro.common.utils.RedisHelper;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.AppUserChat;
import com.weltatro.system.domain.AppUserChatIdx;
import com.weltatro.system.domain.vo.UserChatVo;
import com.weltatro.system.domain.vo.UserInfoVo;
import com.weltatro.system.mapper.AppUserChatIdxMapper;
import com.weltatro.system.mapper.AppUserChatMapper;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.service.IAppUserChatService;
import com.weltatro.system.service.IAppUserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AppUserChatServiceImpl implements IAppUserChatService {

    private static final Logger log = LoggerFactory.getLogger(AppUserChatServiceImpl.class);

    @Autowired
    private AppUserChatMapper appUserChatMapper;

    @Autowired
    private AppUserChatIdxMapper appUserChatIdxMapper;

    @Autowired
    private AppUserMapper appUserMapper;

    /**
     * Holds the per-viewer "new_message_record_" cache entries, stored as JSON strings of
     * AppUserChat.
     */
    @Autowired
    RedisTemplate<String, String> redisTemplate;

    /**
     * Provides the per-sender lock taken and released in insertAppUserChat.
     */
    @Autowired
    RedisHelper redisHelper;
    @Autowired
    private IAppUserService appUserService;

    /**
     * 查询聊天记录
     *
     * @param id 聊天记录ID
     * @return 聊天记录
     */
    @Override
    public AppUserChat selectAppUserChatById(Long id) {
        return appUserChatMapper.selectAppUserChatById(id);
    }

    /**
     * 查询聊天记录列表
     *
     * @param appUserChat 聊天记录
     * @return 聊天记录
     */
    @Override
    public AjaxResult selectAppUserChatList(String uid, AppUserChat appUserChat) {

        log.info("聊天记录列表：" + uid);
        log.info("聊天记录列表：" + JSON.toJSONString(appUserChat));

        TableDataInfo dataTable = new TableDataInfo();
        try {

            // Looks up every live (del "0") index row owned by uid, meaning each conversation uid
            // still has in its list.
            AppUserChatIdx appUserChatIdx = new AppUserChatIdx();
            appUserChatIdx.setAUid(uid);
            appUserChatIdx.setDel("0");
            List<AppUserChatIdx> appUserChatIdxes = appUserChatIdxMapper.selectAppUserChatIdxList(appUserChatIdx);

            List<String> chatKeyList = new ArrayList<>();
            appUserChatIdxes.stream().forEach(r -> {
                chatKeyList.add(r.getChatKey());
            });

            // With no index rows the query is skipped, so an empty TableDataInfo is returned as
            // success rather than an error.
            if (chatKeyList.size() > 0) {
                // Paging is started right before the mapper call, so it applies to that query;
                // getDataTable then reads the page totals from the raw result before its rows are
                // replaced with view objects.
                PageUtils.startPage();
                List<AppUserChat> appUserChats = appUserChatMapper.selectAppUserChatByChatKey(chatKeyList);
                dataTable = PageUtils.getDataTable(appUserChats);
                List<UserChatVo> userChatVos = getUserChatList(appUserChats, uid);
                dataTable.setRows(userChatVos);
            }

        } catch (Exception e) {
            log.error("聊天记录列表查询失败", e);
            return AjaxResult.error();
        }

        return AjaxResult.success(dataTable);
    }

    /**
     * 单聊列表
     *
     * @param appUserChat
     * @return
     */
    @Override
    public AjaxResult singleList(AppUserChat appUserChat) {

        // A null request or a missing sender uid falls through to the "参数错误" error.
        if (!Objects.isNull(appUserChat) && !Objects.isNull(appUserChat.getSenderUid())) {
            // Uses the same argument order, receiver then sender, as insertAppUserChat, so the key
            // matches the one stored with each message.
            String chatKey = CommonUtil.generateChatKey(appUserChat.getReceiverUid(), appUserChat.getSenderUid());
            AppUserChat chat = new AppUserChat();
            chat.setChatKey(chatKey);
            chat.setDel("0");

            PageUtils.startPage();
            List<AppUserChat> appUserChats = appUserChatMapper.selectAppUserChatList(chat);
            TableDataInfo dataTable = PageUtils.getDataTable(appUserChats);
            if (appUserChats != null && appUserChats.size() > 0) {
                // The receiver uid is treated as the viewer here, so each row's "other" user is
                // the sender unless the viewer sent it.
                List<UserChatVo> userChatVos = getUserChatList(appUserChats, appUserChat.getReceiverUid());
                // Only the view list is reversed; appUserChats keeps the mapper order, so get(0)
                // below still refers to the first row the mapper returned.
                Collections.reverse(userChatVos);
                dataTable.setRows(userChatVos);
            }

            AppUserChat userChat = new AppUserChat();
            userChat.setReceiverUid(appUserChat.getReceiverUid());
            userChat.setSenderUid(appUserChat.getSenderUid());
            userChat.setDel("0");
            // Marks this sender-to-receiver conversation as read each time it is opened, on any
            // page.
            appUserChatMapper.updateReadStatus(userChat);
            PageDomain pageDomain = TableSupport.buildPageRequest();
            Integer pageNum = pageDomain.getPageNum();
            // Only the first page resets the cache, so paging back through history does not move
            // the viewer's "latest seen" marker to an older message.
            if (pageNum == 1 && appUserChats != null && appUserChats.size() > 0) {
                AppUserChat messageRecord = appUserChats.get(0);
                redisTemplate.opsForValue().set("cn:school:user:new_message_record_" + appUserChat.getReceiverUid(), JSON.toJSONString(messageRecord), 12, TimeUnit.HOURS);
            }

            return AjaxResult.success(dataTable);
        }
        return AjaxResult.error("参数错误");
    }

    @Override
    public AjaxResult newChatList(AppUserChat appUserChat) {

        if (!Objects.isNull(appUserChat) && !Objects.isNull(appUserChat.getSenderUid())) {

            List<AppUserChat> byNewChatKey = new ArrayList<>();

            // With no cached record, for example after the 12-hour expiry or before any page-1
            // load, byNewChatKey stays empty and an empty list is returned.
            String cacheMessageRecord = redisTemplate.opsForValue().get("cn:school:user:new_message_record_" + appUserChat.getReceiverUid());
            if (StringUtils.isNotBlank(cacheMessageRecord)) {
                AppUserChat messageRecord = JSONObject.parseObject(cacheMessageRecord, AppUserChat.class);
                // The cached record, with its id and chat key, is handed to the mapper as the
                // reference point for newer messages.
                byNewChatKey = appUserChatMapper.findByNewChatKey(messageRecord);
            }

            List<UserChatVo> userChatVos = new ArrayList<>();
            if (byNewChatKey.size() > 0) {
                userChatVos = getUserChatList(byNewChatKey, appUserChat.getReceiverUid());

                AppUserChat userChat = new AppUserChat();
                userChat.setReceiverUid(appUserChat.getReceiverUid());
                userChat.setSenderUid(appUserChat.getSenderUid());
                userChat.setDel("0");
                appUserChatMapper.updateReadStatus(userChat);

                // The first row returned becomes the new reference point. Without this, the same
                // messages would be returned again on the next poll.
                redisTemplate.opsForValue().set("cn:school:user:new_message_record_" + appUserChat.getReceiverUid(), JSON.toJSONString(byNewChatKey.get(0)), 12, TimeUnit.HOURS);

                Collections.reverse(userChatVos);
            }

            return AjaxResult.success(userChatVos);
        }
        return AjaxResult.error("参数错误");
    }

    /**
     * Builds view objects for the given messages as seen by uid, in the same order as the input
     * list.
     */
    private List<UserChatVo> getUserChatList(List<AppUserChat> appUserChats, String uid) {
        // Both uids of every message are collected, so one batch query loads every user the rows
        // can point to. Duplicates are left in the list.
        List<String> uids = new ArrayList<>();
        appUserChats.stream().forEach(r -> {
            uids.add(r.getReceiverUid());
            uids.add(r.getSenderUid());
        });
        List<AppUser> appUsers = appUserMapper.selectAppUserByUids(uids);
        // Keys loaded users by uid. A uid with no user row has no entry, and setUser then receives
        // null.
        Map<String, AppUser> userMap = appUsers.stream().collect(Collectors.toMap(AppUser::getUid, obj -> obj));

        List<UserChatVo> userChatVos = new ArrayList<>();
        for (AppUserChat appUserChat : appUserChats) {
            UserChatVo userChatVo = new UserChatVo();
            // For uid "A" and a message from A to B, otherUid starts as A, matches uid, and
            // becomes B. For a message from B to A it stays B.
            String otherUid = appUserChat.getSenderUid();
            if (uid.equals(otherUid)) {
                otherUid = appUserChat.getReceiverUid();
            }
            // Called once per message, not once per distinct user, to fill in the follow status
            // between uid and the other user. A null result leaves interestStatus unset.
            UserInfoVo userInfoVo = appUserService.userInfo(uid, otherUid);
            if (userInfoVo != null){
                userChatVo.setInterestStatus(userInfoVo.getInterestStatus());
            }
            userChatVo.setId(appUserChat.getId());
            userChatVo.setSenderUid(appUserChat.getSenderUid());
            userChatVo.setReceiverUid(appUserChat.getReceiverUid());
            userChatVo.setContent(appUserChat.getContent());
            userChatVo.setReadStatus(appUserChat.getReadStatus());
            // The creation time is sent as epoch milliseconds.
            userChatVo.setCreateTime(appUserChat.getCreateTime().getTime());
            userChatVo.setUid(otherUid);
            userChatVo.setUser(userMap.get(otherUid));

            userChatVos.add(userChatVo);
        }

        return userChatVos;
    }

    /**
     * 新增聊天记录
     *
     * @param appUserChat 聊天记录
     * @return 结果
     */
    @Override
    public AjaxResult insertAppUserChat(AppUserChat appUserChat) {

        //加锁
        String dateStr = DateUtils.dateTime();
        // Uses one lock per sender, with the date string as its value. A second send from the same
        // sender while the lock is held gets the "消息发送中" warning and writes nothing.
        boolean lock = redisHelper.lock("cn:school:user:save_message_record_" + appUserChat.getSenderUid(), dateStr, 3);
        if (!lock) {
            return AjaxResult.warn("消息发送中，请稍后再试");
        }


        //内容检测
        String checkedContent = ContentCheckUtil.textCheck(appUserChat.getContent(),"chat_detection");
        // A blank result from the check means the text was rejected. A non-blank result replaces
        // the submitted content, so the stored text is whatever the checker returned.
        if (StringUtils.isNotBlank(checkedContent)) {
            appUserChat.setContent(checkedContent);

            Date nowDate = DateUtils.getNowDate();
            String chatKey = CommonUtil.generateChatKey(appUserChat.getReceiverUid(), appUserChat.getSenderUid());

            AppUserChatIdx senderIndexQuery = new AppUserChatIdx();
            senderIndexQuery.setDel("0");
            senderIndexQuery.setAUid(appUserChat.getSenderUid());
            senderIndexQuery.setBUid(appUserChat.getReceiverUid());
            // The two index lookups check each direction on its own, so a side deleted through
            // delete is recreated by the next message while the other side is left as it is.
            List<AppUserChatIdx> senderIndexes = appUserChatIdxMapper.selectAppUserChatIdxList(senderIndexQuery);

            AppUserChatIdx receiverIndexQuery = new AppUserChatIdx();
            receiverIndexQuery.setDel("0");
            receiverIndexQuery.setAUid(appUserChat.getReceiverUid());
            receiverIndexQuery.setBUid(appUserChat.getSenderUid());
            List<AppUserChatIdx> receiverIndexes = appUserChatIdxMapper.selectAppUserChatIdxList(receiverIndexQuery);

            //redis新增查询
            if (senderIndexes.size() == 0 && receiverIndexes.size() == 0) {
                AppUserChat messageRecord = new AppUserChat();
                messageRecord.setId(1L);
                messageRecord.setChatKey(chatKey);
                redisTemplate.opsForValue().set("cn:school:user:new_message_record_" + appUserChat.getSenderUid(), JSON.toJSONString(messageRecord), 12, TimeUnit.HOURS);
            }


            if (senderIndexes.size() == 0) {
                AppUserChatIdx senderIndex = new AppUserChatIdx();
                senderIndex.setAUid(appUserChat.getSenderUid());
                senderIndex.setBUid(appUserChat.getReceiverUid());
                senderIndex.setChatKey(chatKey);
                senderIndex.setCreateTime(nowDate);
                appUserChatIdxMapper.insertAppUserChatIdx(senderIndex);
            }

            if (receiverIndexes.size() == 0) {
                AppUserChatIdx receiverIndex = new AppUserChatIdx();
                receiverIndex.setAUid(appUserChat.getReceiverUid());
                receiverIndex.setBUid(appUserChat.getSenderUid());
                receiverIndex.setChatKey(chatKey);
                receiverIndex.setCreateTime(nowDate);
                appUserChatIdxMapper.insertAppUserChatIdx(receiverIndex);
            }

            // The chat key and timestamp are set just before the insert. The same nowDate is used
            // for the index rows and the message.
            appUserChat.setChatKey(chatKey);
            appUserChat.setCreateTime(nowDate);
            appUserChatMapper.insertAppUserChat(appUserChat);
            // The lock is released as soon as the message row is written, before the response is
            // built.
            redisHelper.unLock("cn:school:user:save_message_record_" + appUserChat.getSenderUid(), dateStr);

            UserChatVo userChatVo = new UserChatVo();
            userChatVo.setId(appUserChat.getId());
            userChatVo.setSenderUid(appUserChat.getSenderUid());
            userChatVo.setReceiverUid(appUserChat.getReceiverUid());
            userChatVo.setContent(appUserChat.getContent());
            // A new message is always reported as unread (0). Its uid and user are the receiver's,
            // matching how the sender will see it in getUserChatList.
            userChatVo.setReadStatus(0);
            userChatVo.setCreateTime(appUserChat.getCreateTime().getTime());
            userChatVo.setUid(appUserChat.getReceiverUid());
            AppUser appUser = appUserMapper.selectAppUserByUid(appUserChat.getReceiverUid());
            userChatVo.setUser(appUser);

            return AjaxResult.success(userChatVo);
        }
        // The rejected path also releases the lock, so a failed check does not block the sender
        // for the lock's full timeout.
        redisHelper.unLock("cn:school:user:save_message_record_" + appUserChat.getSenderUid(), dateStr);
        return AjaxResult.warn("私聊内容检测不通过");
    }

    /**
     * 修改聊天记录
     *
     * @param appUserChat 聊天记录
     * @return 结果
     */
    @Override
    public int updateAppUserChat(AppUserChat appUserChat) {
        return appUserChatMapper.updateAppUserChat(appUserChat);
    }

    /**
     * 批量删除聊天记录
     *
     * @param ids 需要删除的聊天记录ID
     * @return 结果
     */
    @Override
    public int deleteAppUserChatByIds(Long[] ids) {
        return appUserChatMapper.deleteAppUserChatByIds(ids);
    }

    /**
     * 删除聊天记录信息
     *
     * @param id 聊天记录ID
     * @return 结果
     */
    @Override
    public int deleteAppUserChatById(Long id) {
        return appUserChatMapper.deleteAppUserChatById(id);
    }

    @Override
    public int delete(String uid, String otherUid) {
        // Only the index row owned by uid and pointing at otherUid is matched. Chat records and
        // the other user's index row are not touched here.
        AppUserChatIdx appUserChatIdx = new AppUserChatIdx();
        appUserChatIdx.setAUid(uid);
        appUserChatIdx.setBUid(otherUid);
        return appUserChatIdxMapper.delete(appUserChatIdx);
    }
}
