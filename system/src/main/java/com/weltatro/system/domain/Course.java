/*
 * Holds a course that CourseWare items point to through their courseId. status and del are
 * separate string flags, so a course can be disabled without being soft-deleted. Equality ignores
 * the BaseEntity fields.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 课程对象 course */
@EqualsAndHashCode(callSuper = false)
@Data
public class Course extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 标题 */
    private String title;
    /** 封面 */
    private String img;
    /** 简介 */
    private String intro;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
}
