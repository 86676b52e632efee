/*
 * Holds one video item that belongs to a Course through courseId and carries a sort key within it.
 * Like Course, it has separate string flags for disabled and soft-deleted. TopicRelation embeds
 * instances of it.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 课件对象 course_ware */
@EqualsAndHashCode(callSuper = false)
@Data
public class CourseWare extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 课程id */
    private Long courseId;
    /** 标题 */
    private String title;
    /** 封面 */
    private String img;
    /** 视频地址 */
    private String url;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
}
