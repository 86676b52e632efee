/*
 * Stores chat messages and serves three read paths, all newest first. The first is a full listing.
 * The second is the latest message for each conversation key in a list. The third is the messages
 * in one conversation newer than a given message. Read state is set and counted per
 * sender-to-receiver direction, not per conversation.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserChat;

import java.util.List;

/**
 * 聊天记录Mapper接口
 */
public interface AppUserChatMapper {
    AppUserChat selectAppUserChatById(Long id);

    /** 聊天记录列表（新的在前） */
    List<AppUserChat> selectAppUserChatList(AppUserChat appUserChat);

    /** 每个会话的最新一条消息（新的在前） */
    List<AppUserChat> selectAppUserChatByChatKey(List<String> chatKeyList);

    /** 同一会话中比给定消息新的消息（新的在前） */
    List<AppUserChat> findByNewChatKey(AppUserChat appUserChat);

    /** senderUid 发给 receiverUid 的消息标为已读 */
    int updateReadStatus(AppUserChat appUserChat);

    /** 未读消息数 */
    Integer unReadCount(AppUserChat appUserChat);

    int insertAppUserChat(AppUserChat appUserChat);

    int updateAppUserChat(AppUserChat appUserChat);

    int deleteAppUserChatById(Long id);

    int deleteAppUserChatByIds(Long[] ids);
}
