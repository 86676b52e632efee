/*
 * Bundles one home-page block for display. It holds the block's id, title, sort and background
 * image, together with its template and the AppBlockTopicContent items shown in it.
 */
package com.weltatro.system.domain.vo;

import com.weltatro.system.domain.AppBlockTopicContent;
import com.weltatro.system.domain.AppBlockTopicTemplate;

import lombok.Data;

import java.util.List;

/** 首页位(模块)及其模板、内容 */
@Data
public class AppBlockTopicVo {
    private Long id;
    /** 标题 */
    private String title;
    /** 排序 */
    private Integer sort;
    /** 背景图 */
    private String bgImg;
    /** 模板 */
    private AppBlockTopicTemplate blockTopicTemplate;
    /** 内容列表 */
    private List<AppBlockTopicContent> appBlockTopicContentList;
}
