package com.weltatro.system.domain.vo;

import lombok.Data;

/** 激活码批量生成参数 */
@Data
public class AppCardVo {
    /** 生成数量 */
    private Integer number;
    /** 批次号 */
    private String batchNumber;
    /** 类型 0=数字 1=字母数字 */
    private Integer type;
    /** 会员天数 */
    private Integer addDays;
}
