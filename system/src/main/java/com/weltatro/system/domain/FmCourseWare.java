/*
 * Holds one audio item that belongs to an FmCourse through fmCourseId. It mirrors CourseWare
 * except that url points to audio. It keeps a sort key plus string flags for disabled and
 * soft-deleted.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** FM课件对象 fm_course_ware */
@EqualsAndHashCode(callSuper = false)
@Data
public class FmCourseWare extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** FM课程id */
    private Long fmCourseId;
    /** 标题 */
    private String title;
    /** 封面 */
    private String img;
    /** 音频地址 */
    private String url;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
}
