/*
 * Holds a topic with a title, an image and a sort key. Its TopicRelation links each point to one
 * CourseWare, so a topic can gather video items from different courses.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/** 专题对象 topic */
@EqualsAndHashCode(callSuper = false)
@Data
public class Topic extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 标题 */
    private String title;

    /** 图片 */
    private String image;

    /** 排序 */
    private Integer sort;

    /** 专题关联的课件 */
    private List<TopicRelation> topicRelationList;
}
