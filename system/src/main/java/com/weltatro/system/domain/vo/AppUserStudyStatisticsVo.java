package com.weltatro.system.domain.vo;

import lombok.Data;

/** 用户学习统计(数量、排名、总人数) */
@Data
public class AppUserStudyStatisticsVo {
    /** 数量 */
    private Integer count;
    /** 排名 */
    private Integer rank;
    /** 总人数 */
    private Integer total;
}
