package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 实验班主题内容对象 new_experimental_class_topic_content */
@EqualsAndHashCode(callSuper = false)
@Data
public class NewExperimentalClassTopicContent extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * studyStatus is per-user state filled on read and never stored, so it means nothing on rows
     * passed to writes. status and del are separate flags, both needed when filtering.
     */
    private Long id;

    /** 主题id */
    private Long experimentalClassTopicId;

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

    /** 状态 0=正常 1=禁用 */
    private Integer status;

    /** 删除 0=正常 1=删除 */
    private Integer del;

    /** 学习状态 0=未学习 1=学习中 2=已学习（不入库） */
    private Integer studyStatus;
}
