/*
 * Holds one follow relation, in which the user in fansId follows the user in uid. readStatus
 * records whether the followed user has seen the new follower. Equality ignores the BaseEntity
 * fields.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 粉丝对象 app_user_fans（fansId 关注了 uid） */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserFans extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 被关注者uid */
    private String uid;
    /** 粉丝uid */
    private String fansId;
    /** 阅读状态 0=未读,1=已读 */
    private Integer readStatus;
}
