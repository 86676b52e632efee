/*
 * Conversation list entry: user aUid has a conversation with bUid under chatKey. Each side of a
 * pair takes its own row to appear in its own list.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 会话索引对象 app_user_chat_idx（aUid 的会话列表里有 bUid） */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserChatIdx extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 本人uid */
    private String aUid;
    /** 对方uid */
    private String bUid;
    /** 会话key */
    private String chatKey;
    /** 删除状态 0=正常 */
    private String del;
}
