/*
 * Holds a group inside an experimental class, linked through experimentalClassId. Its applicable
 * grades are packed into one comma-separated string such as "1,2,3", which readers must split
 * themselves. The topic list holds NewExperimentalClassTopicVo objects, whose link to this group
 * is expressed by NewExperimentalClassGroupTopic rows.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;
import com.weltatro.system.domain.vo.NewExperimentalClassTopicVo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/** 新课标实验班分组对象 new_experimental_class_group */
@EqualsAndHashCode(callSuper = false)
@Data
public class NewExperimentalClassGroup extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 实验班id */
    private Long experimentalClassId;

    /** 标题 */
    private String title;

    /** 适用年级，逗号分隔，如 1,2,3 */
    private String levelGradeStr;

    /** 排序 */
    private Integer sort;

    /** 状态 0=正常 1=禁用 */
    private Integer status;

    /** 分组的主题 */
    private List<NewExperimentalClassTopicVo> newExperimentalClassTopicList;
}
