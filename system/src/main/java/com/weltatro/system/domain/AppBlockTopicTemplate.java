/*
 * Template that topic blocks reference through blockTopicTemplateId. It is identified by a code
 * and shown with a sample image; its status and delete flags are the strings "0" or "1".
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 专题模板对象 app_block_topic_template */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppBlockTopicTemplate extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 标题 */
    private String title;
    /** 模板编码 */
    private String code;
    /** 示例图 */
    private String img;
    /** 排序 */
    private Integer sort;
    /** 状态（0=正常,1=禁用） */
    private String status;
    /** 删除（0=正常,1=删除） */
    private String del;
}
