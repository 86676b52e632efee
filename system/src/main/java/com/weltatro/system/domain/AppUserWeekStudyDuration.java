/*
 * Carries one user's study figures for one week, the number of study sessions and the total
 * duration, as a Lombok bean. As in AppUser, equals and hashCode ignore the inherited BaseEntity
 * fields.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
@ApiModel("用户周学习时长")
public class AppUserWeekStudyDuration extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    @ApiModelProperty("周")
    private Integer week;

    @ApiModelProperty("用户id")
    private String uid;

    @ApiModelProperty("学习次数")
    private Integer studyNum;

    @ApiModelProperty("学习时长")
    private Integer studyDuration;

    @ApiModelProperty("禁用状态")
    private String status;

    @ApiModelProperty("删除状态")
    private String del;

}
