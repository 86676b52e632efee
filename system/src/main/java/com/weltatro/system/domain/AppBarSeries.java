/*
 * Series entry under a navigation bar, linked by barId. It has a sort order plus status and delete
 * flags stored as the strings "0" or "1".
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 导航栏系列对象 app_bar_series */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppBarSeries extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 导航栏id */
    private Long barId;
    /** 标题 */
    private String title;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
}
