/*
 * Spring BeanUtils plus a destination-first copy helper that swaps the arguments for
 * copyProperties.
 */
package com.weltatro.common.utils.bean;

/**
 * Bean 工具类
 */
public class BeanUtils extends org.springframework.beans.BeanUtils {

    /** Bean属性复制工具方法 */
    public static void copyBeanProp(Object dest, Object src) {
        copyProperties(src, dest);
    }
}
