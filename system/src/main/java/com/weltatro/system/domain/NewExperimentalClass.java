package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 新课标实验班对象 new_experimental_class */
@EqualsAndHashCode(callSuper = false)
@Data
public class NewExperimentalClass extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * status and bigGrade are Integers here, unlike the string flags on the FM types. Only 0 and 1
     * are documented for bigGrade.
     */
    private Long id;

    /** 标题 */
    private String title;

    /** 学段 0=学前 1=小学 */
    private Integer bigGrade;

    /** 排序 */
    private Integer sort;

    /** 状态 0=正常 1=禁用 */
    private Integer status;
}
