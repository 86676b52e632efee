/*
 * Daily message tied to a grade's navigation bar. showDate is serialised as a date only, unlike
 * the inherited timestamps, which include the time of day.
 */
package com.weltatro.system.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.weltatro.common.core.domain.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 每日心语对象 app_block_everyday */
@EqualsAndHashCode(callSuper = false)
@Data
public class AppBlockEveryday extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 导航栏id(年级) */
    private Long barId;
    /** 心语内容 */
    private String content;
    /** 展示日期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date showDate;
    /** 状态 0=正常 */
    private String status;
    /** 删除 0=正常 */
    private String del;
}
