/*
 * Links one experimental class group to one topic and gives the link its own sort order. homeShow
 * is a per-link flag: selectHomeShowByGroupId in the mapper returns only links whose flag is 1.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 实验班分组主题关联对象 new_experimental_class_group_topic */
@EqualsAndHashCode(callSuper = false)
@Data
public class NewExperimentalClassGroupTopic extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 分组id */
    private Long experimentalClassGroupId;

    /** 主题id */
    private Long experimentalClassTopicId;

    /** 首页展示 0=否 1=是 */
    private Integer homeShow;

    /** 排序 */
    private Integer sort;
}
