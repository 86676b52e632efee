/*
 * Date helpers for formatting, parsing and week numbering. The two pattern constants also drive
 * the JSON date format on entities.
 */
package com.weltatro.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /** 获取当前Date型日期 */
    public static Date getNowDate() {
        return new Date();
    }

    /** 获取当前日期, 默认格式为yyyy-MM-dd */
    public static String getDate() {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        return new SimpleDateFormat(YYYY_MM_DD).format(new Date());
    }

    /** 获取当前时间, 格式为yyyy-MM-dd HH:mm:ss */
    public static String dateTime() {
        return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS).format(new Date());
    }

    /** 当前周（ISO周）, 格式为yyyyww, 如202401 */
    public static Integer getCurrentWeek() {
        LocalDate now = LocalDate.now();
        // Week-based year times 100 plus the ISO week. For example, 2024-12-30 falls in ISO week 1
        // of 2025, giving 202501.
        return now.get(IsoFields.WEEK_BASED_YEAR) * 100 + now.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    /** yyyy-MM-dd HH:mm:ss 字符串转日期, 失败返回null */
    public static Date StrToDate(String str) {
        try {
            // parse(String) reads from the start of the text and ignores anything after the
            // matched pattern.
            return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 日期(yyyy-MM-dd)当天的开始时间, 如 2024-01-01 00:00:00 */
    public static String formatPreDayStartTime(String day) {
        // Plain string append; the input is not validated.
        return day + " 00:00:00";
    }
}
