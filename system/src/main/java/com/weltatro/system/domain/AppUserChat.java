/*
 * One chat message between two users. chatKey is the same for both directions, and
 * CommonUtil.generateChatKey can build it from the two uids; readStatus is 0 for unread and 1 for
 * read.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 聊天记录对象 app_user_chat */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserChat extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 会话key（双方相同） */
    private String chatKey;
    /** 发送者uid */
    private String senderUid;
    /** 接收者uid */
    private String receiverUid;
    /** 内容 */
    private String content;
    /** 阅读状态 0=未读,1=已读 */
    private Integer readStatus;
    /** 删除状态 0=正常 */
    private String del;
}
