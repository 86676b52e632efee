/*
 * Holds one app user's profile, account-state flags and delivery details as a plain bean. Lombok's
 * @Data generates the accessors, toString, equals and hashCode. Because callSuper is false,
 * BaseEntity's fields are left out of equals and hashCode, so two users whose fields here match
 * compare equal whatever their inherited values. The @ApiModelProperty texts feed the Swagger API
 * documentation, and eid is the only field marked with @Excel.
 */
package com.weltatro.system.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.weltatro.common.annotation.Excel;
import com.weltatro.common.core.domain.BaseEntity;
import com.weltatro.system.domain.vo.AuthAggregateVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.Date;

@EqualsAndHashCode(callSuper = false)
@Data
@NoArgsConstructor
@ApiModel("用户对象")
public class AppUser extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("用户id")
    private String uid;

    /**
     * 学号
     */
    @ApiModelProperty("学号")
    @Excel(name = "学号")
    private String eid;

    @ApiModelProperty("微信Openid")
    private String wxOpenId;

    @ApiModelProperty("微信Unionid")
    private String wxUnionId;

    @ApiModelProperty("渠道编码")
    private String channel;

    @ApiModelProperty("合作方编码（用于免登录）")
    private String partnerCode;

    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("昵称")
    private String nickName;

    @ApiModelProperty("年级")
    private Integer grade;

    @ApiModelProperty("性别，0表示女，1表示男")
    private Integer gender;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("生日")
    private String birthday;

    @ApiModelProperty("地区")
    private String area;

    @ApiModelProperty("禁用状态（0=正常,1=禁用）")
    private String status;

    @ApiModelProperty("删除/注销状态（0=正常,1=异常）")
    private String del;

    @ApiModelProperty("昵称拼音")
    private String pinyin;

    @ApiModelProperty("昵称首字母")
    private String initial;

    @ApiModelProperty("是否在线 0=在线,1=下线")
    private Integer isOnline;

    @ApiModelProperty("弹框次数")
    private Integer popNumber;

    private String extOpenId;

    /**
     * A nested value object rather than a flat field, so JSON output carries it as an embedded
     * object.
     */
    private AuthAggregateVo authAggregate;

    private String receiveName;

    private String receiveMobile;

    private String receiveAddress;

    /**
     * Jackson writes and parses this Date as text in the given pattern, down to the second,
     * instead of as a numeric timestamp.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date appUserDevicesDate;
    private String day;

}
