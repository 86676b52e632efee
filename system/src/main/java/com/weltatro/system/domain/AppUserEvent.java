/*
 * Holds one row of a user's course-browsing log: which user viewed which target, from which
 * channel, on which day. Because callSuper is false, equals and hashCode ignore the fields
 * inherited from BaseEntity.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 用户课程浏览对象 app_user_event */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserEvent extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 用户uid */
    private String uid;
    /** 渠道编码 */
    private String channel;
    /** 目标类型 0=课程 */
    private Integer targetType;
    /** 目标id */
    private Long targetId;
    /** 日期 yyyy-MM-dd */
    private String day;
}
