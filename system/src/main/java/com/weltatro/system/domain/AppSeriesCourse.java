/*
 * Link row that places a course into a navigation bar series, matched through barSeriesId to
 * AppBarSeries. It has its own sort order and string status and delete flags.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 系列课程对象 app_series_course */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppSeriesCourse extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 系列id */
    private Long barSeriesId;
    /** 课程id */
    private Long courseId;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
}
