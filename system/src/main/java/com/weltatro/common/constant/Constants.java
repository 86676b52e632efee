package com.weltatro.common.constant;

/**
 * 通用常量
 */
public class Constants {
    /** 订单类型 */
    public static final String ORDER_TYPE = "1";

    /** 业务编码 */
    public static final String BIZ_CODE = "weltatro";
}
