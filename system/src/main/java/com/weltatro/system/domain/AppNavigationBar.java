/*
 * Navigation bar node in a tree built through parentId, where 0 marks a top-level bar. Each node
 * carries icons for the selected and unselected states, grade and school-stage fields, a sub-level
 * icon, background image and colour, and string status and delete flags.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 导航条对象 app_navigation_bar */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppNavigationBar extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 父id（0=一级） */
    private Long parentId;
    /** 标题 */
    private String title;
    /** 类型 */
    private String type;
    /** 图标 */
    private String icon;
    /** 选中图标 */
    private String iconSelected;
    /** 未选中图标 */
    private String iconUnchecked;
    /** 默认选中 */
    private String defaultSelected;
    /** 年级 */
    private Integer gradeType;
    /** 学段（0=出生,1=小学,2=初中,3=高中） */
    private String bigGrade;
    /** 子图标 */
    private String subIcon;
    /** 子背景图 */
    private String subBgImg;
    /** 子背景色 */
    private String subBgColor;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
}
