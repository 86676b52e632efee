package com.weltatro.system.domain.vo;

import lombok.Data;

/** 用户资料 */
@Data
public class UserVo {
    /**
     * Same fields as UserInfoVo plus gender, grade and area, so keep the two codes in step.
     */
    private String uid;

    /** 学号 */
    private String eid;

    private String avatar;

    private String nickName;

    /** 是否在线 0=在线,1=下线 */
    private Integer isOnline;

    /** 粉丝数 */
    private Integer fansCount;

    /** 关注数 */
    private Integer interestCount;

    /** 关注状态 0=未关注 1=已关注 2=互相关注 3=对方已关注我 */
    private Integer interestStatus;

    /** 性别，0表示女，1表示男 */
    private Integer gender;

    private Integer grade;

    private String area;
}
