/*
 * Holds an experimental-class topic that points to a layout template by blockTopicTemplateId.
 * appBlockTopicTemplate carries the template object itself alongside that id. Content items refer
 * back to the topic through experimentalClassTopicId.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 实验班主题对象 new_experimental_class_topic */
@EqualsAndHashCode(callSuper = false)
@Data
public class NewExperimentalClassTopic extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 标题 */
    private String title;

    /** 背景图 */
    private String bgImg;

    /** 模板id */
    private Long blockTopicTemplateId;

    /** 排序 */
    private Integer sort;

    /** 状态 0=正常 1=禁用 */
    private Integer status;

    /** 模板 */
    private AppBlockTopicTemplate appBlockTopicTemplate;
}
