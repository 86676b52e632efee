/*
 * Builds an order-independent chat key: ("b","a") and ("a","b") both yield "a_b".
 */
package com.weltatro.common.utils;

/**
 * 通用工具类
 */
public class CommonUtil {

    /** 生成会话key, 两个用户顺序无关 */
    public static String generateChatKey(String uid1, String uid2) {
        return uid1.compareTo(uid2) <= 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }
}
