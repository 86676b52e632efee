/*
 * Declares the chat-record operations: the conversation list for a user, one conversation fetched
 * while marking it read, messages newer than the last read, sending a message, and deleting the
 * whole conversation between two users.
 */
package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserChat;

/**
 * 聊天记录Service接口
 */
public interface IAppUserChatService {
    AppUserChat selectAppUserChatById(Long id);

    /** 会话列表 */
    AjaxResult selectAppUserChatList(String uid, AppUserChat appUserChat);

    /** 单聊列表（标为已读） */
    AjaxResult singleList(AppUserChat appUserChat);

    /** 上次读取后的新消息 */
    AjaxResult newChatList(AppUserChat appUserChat);

    /** 发送消息 */
    AjaxResult insertAppUserChat(AppUserChat appUserChat);

    int updateAppUserChat(AppUserChat appUserChat);

    int deleteAppUserChatByIds(Long[] ids);

    int deleteAppUserChatById(Long id);

    /** 删除会话 */
    int delete(String uid, String otherUid);
}
