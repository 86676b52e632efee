/*
 * Shapes one chat message for display. It adds the other party's uid and AppUser record plus the
 * follow relation between the two users. createTime is a Long in milliseconds rather than a Date.
 */
package com.weltatro.system.domain.vo;

import com.weltatro.system.domain.AppUser;

import lombok.Data;

/** 聊天记录展示对象 */
@Data
public class UserChatVo {
    private Long id;
    private String senderUid;
    private String receiverUid;
    private String content;
    /** 阅读状态 0=未读,1=已读 */
    private Integer readStatus;
    /** 发送时间（毫秒） */
    private Long createTime;
    /** 对方uid */
    private String uid;
    /** 对方用户 */
    private AppUser user;
    /** 关注状态 0=无,1=已关注,2=互相关注,3=对方关注我 */
    private Integer interestStatus;
}
