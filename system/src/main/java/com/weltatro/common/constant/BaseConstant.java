package com.weltatro.common.constant;

/**
 * 基础常量
 */
public class BaseConstant {
    /** 极盒渠道编码 */
    public static final String KLXT_Jihe_CHANNEL_CODE = "jihe";

    /** 创维渠道编码 */
    public static final String KLXT_CHUANGWEI_CHANNEL_CODE = "chuangwei";

    /** 用户操作redis锁前缀 */
    public static final String USER_REDIS_LOCK_KEY = "cn:school:user:lock_";

    /** 短信验证码前缀 */
    public static final String VERIFICATION_CODE_PREFIX = "cn:school:user:verification_code_";
}
