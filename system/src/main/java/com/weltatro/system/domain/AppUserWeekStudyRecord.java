/*
 * Tracks one user's study state for one target in one week. The week is a single integer such as
 * 202650, not a date. targetType tells which kind of topic content targetId refers to.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 我在学习情况记录对象 app_user_week_study_record */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppUserWeekStudyRecord extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 周(如202650) */
    private Integer week;
    /** 用户id */
    private String uid;
    /** 年级 */
    private Integer grade;
    /** 目标类型 0=专题内容 1=新课标专题内容 */
    private Integer targetType;
    /** 目标id */
    private Long targetId;
    /** 0=未学习,1=学习中(已提醒),2=已学习 */
    private Integer type;
}
