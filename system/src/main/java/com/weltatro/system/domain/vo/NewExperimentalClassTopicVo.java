/*
 * Shapes an experimental-class topic for display, with its class and group ids, its template and
 * its content items. The list named appBlockTopicContentList holds
 * NewExperimentalClassTopicContent items. Because the class implements Serializable,
 * serialVersionUID 1L must stay fixed for previously serialized copies to stay readable.
 * Referenced objects must also be serializable at runtime.
 */
package com.weltatro.system.domain.vo;

import com.weltatro.system.domain.AppBlockTopicTemplate;
import com.weltatro.system.domain.NewExperimentalClassTopicContent;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/** 实验班主题展示对象 */
@Data
public class NewExperimentalClassTopicVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 标题 */
    private String title;

    /** 排序 */
    private Integer sort;

    /** 背景图 */
    private String bgImg;

    /** 实验班id */
    private Long experimentalClassId;

    /** 分组id */
    private Long experimentalClassGroupId;

    /** 模板 */
    private AppBlockTopicTemplate blockTopicTemplate;

    /** 主题内容 */
    private List<NewExperimentalClassTopicContent> appBlockTopicContentList;
}
