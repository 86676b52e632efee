package com.weltatro.system.domain.vo;

import lombok.Data;

/** 权限对象 */
@Data
public class AuthVo {
    /** 0=未授权 1=有期限 2=永久 */
    private Integer authType;

    /** 到期时间（毫秒） */
    private String endTime;
}
