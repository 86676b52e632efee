/*
 * Third-party app recorded for a user by name and package name. applicationJson is not a column;
 * it carries the list of apps as JSON when saving.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 小程序第三方应用对象 app_third_party_application */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppThirdPartyApplication extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 用户id */
    private String uid;

    /** 应用名称 */
    private String appName;

    /** 应用包名 */
    private String packageName;

    /** 排序 */
    private Integer sort;

    /** 应用列表JSON（保存时传入，非表字段） */
    private String applicationJson;
}
