/*
 * Home page block with a display window, linked to a template and a navigation bar. currentTime,
 * the template and the bar are not table columns. currentTime is a query filter that selects
 * topics whose window contains it, and the other two carry joined data for output.
 */
package com.weltatro.system.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/** 首页位(模块)对象 app_block_topic */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppBlockTopic extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 导航栏id */
    private Long barId;
    /** 模板id */
    private Long blockTopicTemplateId;
    /** 标题 */
    private String title;
    /** 背景图 */
    private String bgImg;
    /** 排序 */
    private Integer sort;
    /** 展示开始时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;
    /** 展示结束时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
    /** 当前时间：只查展示期包含它的（非表字段） */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date currentTime;
    /** 模板（非表字段） */
    private AppBlockTopicTemplate appBlockTopicTemplate;
    /** 导航栏（非表字段） */
    private AppNavigationBar appNavigationBar;
}
