/*
 * Holds one parent message addressed to a single user, with a numeric read status and a separate
 * soft-delete flag. The delete flag is a string code such as "0", not a number, so compare it as
 * text.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 家长消息对象 app_user_mom_notify */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserMomNotify extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 用户uid */
    private String uid;
    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 阅读状态 0=未读,1=已读 */
    private Integer status;
    /** 删除状态 0=正常 */
    private String del;
}
