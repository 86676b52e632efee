package com.weltatro.system.domain.vo;

import lombok.Data;

/** 消息未读数 */
@Data
public class AppMessageCountVo {
    /** 同学私信未读数 */
    private Integer classmateCount;
    /** 家长消息未读数 */
    private Integer parentCount;
    /** 官方通知未读数 */
    private Integer officialCount;
    /** 新粉丝未读数 */
    private Integer fansCount;
    /** 关注数 */
    private Integer interestCount;
}
