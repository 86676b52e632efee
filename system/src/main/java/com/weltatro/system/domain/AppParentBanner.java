/*
 * Banner for the parent-facing side: title, image, link and sort order, plus string status and
 * delete flags where "0" means normal.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 家长banner对象 app_parent_banner */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppParentBanner extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 标题 */
    private String title;
    /** 图片 */
    private String image;
    /** 链接 */
    private String link;
    /** 排序 */
    private Integer sort;
    /** 状态 0=正常 */
    private String status;
    /** 删除 0=正常 */
    private String del;
}
