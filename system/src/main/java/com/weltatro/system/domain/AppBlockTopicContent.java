/*
 * Item inside a topic block, linked by blockTopicId and pointing at a target by type and id.
 * studyStatus is not a column; it carries the user's progress: 0 not studied, 1 in progress, 2
 * done.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 话题专题内容对象 app_block_topic_content */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppBlockTopicContent extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 专题id */
    private Long blockTopicId;
    /** 标题 */
    private String title;
    /** 图片 */
    private String img;
    /** 链接 */
    private String link;
    /** 目标类型 */
    private Integer targetType;
    /** 目标id */
    private Long targetId;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
    /** 学习状态 0=未学习,1=学习中,2=已学习（非表字段） */
    private Integer studyStatus;
}
