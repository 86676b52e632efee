/*
 * Describes a third-party app listed for a user by its name, package name and sort order.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/** 第三方应用 */
@Data
public class AppThirdPartyApplicationVO {
    private String uid;

    private String appName;

    private String packageName;

    private Integer sort;
}
