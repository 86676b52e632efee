/*
 * Converts Chinese characters to toneless pinyin, either as whole syllables or as first letters,
 * and keeps other characters unchanged.
 */
package com.weltatro.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具类
 */
public class PinYinUtils {

    /** 汉字转全拼, type 1=小写, 其他=大写; 非汉字原样保留 */
    public static String getPingYin(String src, int type) {
        // One format is built per call; only type 1 selects lower case.
        HanyuPinyinOutputFormat format = format(type);
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] readings = toPinyin(c, format);
            // A polyphonic character yields several readings and only the first is used. A
            // non-Chinese character gets null from pinyin4j and is copied as is.
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        // Case is forced again on the whole result, so non-Chinese letters also follow the
        // requested case. For example, ("中a", 2) gives "ZHONGA".
        return type == 1 ? sb.toString().toLowerCase() : sb.toString().toUpperCase();
    }

    /** 汉字转首字母, type 1=小写, 其他=大写; 非汉字原样保留 */
    public static String getFirstSpell(String src, int type) {
        HanyuPinyinOutputFormat format = format(type);
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] readings = toPinyin(c, format);
            // charAt(0) yields a char, so the first letter is appended. For example, "中国" with
            // type 2 gives "ZG".
            sb.append(readings != null && readings.length > 0 ? readings[0].charAt(0) : c);
        }
        return type == 1 ? sb.toString().toLowerCase() : sb.toString().toUpperCase();
    }

    private static HanyuPinyinOutputFormat format(int type) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(type == 1 ? HanyuPinyinCaseType.LOWERCASE : HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }

    private static String[] toPinyin(char c, HanyuPinyinOutputFormat format) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
