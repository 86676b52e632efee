package com.weltatro.common.annotation;

import java.lang.annotation.*;

/**
 * 通用接口标记
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CommonApi {
}
