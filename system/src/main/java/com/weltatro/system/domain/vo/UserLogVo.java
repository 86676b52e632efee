package com.weltatro.system.domain.vo;

import lombok.Data;

/** 学习记录排行查询条件 */
@Data
public class UserLogVo {
    /**
     * Narrows the ranking to one user. WeekRankVo has the same fields without it.
     */
    private String uid;

    /** 类型 */
    private Integer type;

    /** 开始日期 yyyy-MM-dd */
    private String startDay;

    /** 结束日期 yyyy-MM-dd */
    private String endDay;
}
