/*
 * Distribution channel with a code and a name. Status here is an Integer, with 0 meaning normal,
 * unlike the string status flags of other entities.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 渠道对象 app_channel */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppChannel extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 渠道编码 */
    private String code;
    /** 渠道名称 */
    private String name;
    /** 状态 0=正常 */
    private Integer status;
}
