/*
 * Links one Topic to one CourseWare through topicId and wareId, with its own sort and numeric
 * status. courseWare carries the ware object alongside its wareId.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 专题关联对象 topic_relation */
@EqualsAndHashCode(callSuper = false)
@Data
public class TopicRelation extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 专题id */
    private Long topicId;

    /** 课件id */
    private Long wareId;

    /** 排序 */
    private Integer sort;

    /** 状态 0=正常 1=禁用 */
    private Integer status;

    /** 课件 */
    private CourseWare courseWare;
}
