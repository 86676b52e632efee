/*
 * Recommended official account shown as a title, image and link in sort order. Status is an
 * Integer, 0 active and 1 stopped, and there is no delete flag.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 公众号推荐对象 app_official_account_recommend */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppOfficialAccountRecommend extends BaseEntity {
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
    /** 状态 0=正常 1=停用 */
    private Integer status;
}
