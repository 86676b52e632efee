/*
 * Shared base for persisted entities: creation time, update time and a remark. Lombok generates
 * the accessors, and Jackson writes both timestamps as year-month-day hour:minute:second text.
 */
package com.weltatro.common.core.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.weltatro.common.utils.DateUtils;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity基类
 */
@Data
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 创建时间 */
    @JsonFormat(pattern = DateUtils.YYYY_MM_DD_HH_MM_SS)
    private Date createTime;

    /** 更新时间 */
    @JsonFormat(pattern = DateUtils.YYYY_MM_DD_HH_MM_SS)
    private Date updateTime;

    /** 备注 */
    private String remark;
}
