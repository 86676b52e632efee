/*
 * Holds one row of the per-channel daily report, keyed by a yyyy-MM-dd day and a channel code. It
 * carries traffic counts, order counts per membership kind, registration and VIP totals, and play
 * figures. Counts are Integer, while conversions, proportions and per-capita play are kept as
 * preformatted strings. Those strings are shown as stored, not recomputed from the counts.
 * Equality ignores the BaseEntity fields.
 */
package com.weltatro.system.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/** 渠道日报对象 daily_report */
@EqualsAndHashCode(callSuper = false)
@Data
public class DailyReport extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private Long id;
    /** 日期 yyyy-MM-dd */
    private String day;
    /** 渠道编码 */
    private String channel;
    /** 渠道名称 */
    private String channelName;
    private Integer uv;
    private Integer vv;
    /** 月会员订单数 */
    private Integer monthlyPayment;
    /** 年会员订单数 */
    private Integer yearlyPayment;
    /** 连续包月订单数 */
    private Integer consecutiveMonthly;
    /** 终身会员订单数 */
    private Integer lifeLongPayment;
    /** 订单总数 */
    private Integer totalPayment;
    private String yearlyConversion;
    private String monthlyConversion;
    private String consecutiveConversion;
    private String lifeLongConversion;
    /** 当日触发支付UV */
    private Integer vipUv;
    /** 未触发支付UV */
    private Integer waitVipUv;
    /** 日UV VIP占比 */
    private String vipProportion;
    /** 存量VIP数 */
    private Integer vipCount;
    /** 存量VIP占比 */
    private String aliveVipProportion;
    /** 新注册用户数 */
    private Integer registerAmount;
    /** 累计注册用户数 */
    private Integer totalRegisterAmount;
    /** 总转化 */
    private String totalConversion;
    /** 总播放数 */
    private Integer totalPlay;
    /** 人均播放 */
    private String perCapitaPlay;
    /**
     * Jackson writes gmtCreated as text in this pattern rather than as a numeric timestamp.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date gmtCreated;
}
