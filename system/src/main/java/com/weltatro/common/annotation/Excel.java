package com.weltatro.common.annotation;

import java.lang.annotation.*;

/**
 * 导出Excel字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Excel {
    /** 导出到Excel中的名字 */
    String name() default "";
}
