/*
 * Home carousel banner that points at a target chosen by targetType, with a second-level id for
 * courseware or FM courseware. The two name fields are filled for display only and are not table
 * columns.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 首页轮播图对象 app_block_banner */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppBlockBanner extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 标题 */
    private String title;
    /** 图片 */
    private String img;
    /** 链接 */
    private String link;
    /** 跳转类型（0/1/2=课程(课件)，3=FM，4=FM课件，5=专题） */
    private Integer targetType;
    /** 跳转目标id */
    private Long targetId;
    /** 跳转二级目标id（课件 / FM课件） */
    private String targetAfterId;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
    /** 跳转目标名称（非表字段） */
    private String targetName;
    /** 跳转二级目标名称（非表字段） */
    private String targetAfterName;
}
