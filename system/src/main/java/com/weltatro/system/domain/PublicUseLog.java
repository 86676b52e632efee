/*
 * Holds one study event: which user studied which target, with its title, type and yyyy-MM-dd day.
 * num is filled only when rows are aggregated into per-target counts for rankings.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 用户学习记录对象 public_use_log */
@EqualsAndHashCode(callSuper = false)
@Data
public class PublicUseLog extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 用户id */
    private String uid;

    /** 类型 */
    private Integer type;

    /** 学习内容id */
    private Long targetId;

    /** 学习内容标题 */
    private String title;

    /** 日期 yyyy-MM-dd */
    private String day;

    /** 次数（排行统计用，非表字段） */
    private Integer num;
}
