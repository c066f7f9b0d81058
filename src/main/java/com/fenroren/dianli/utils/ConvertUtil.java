/*
 * Parses strings into float, double or int values, returning the caller's default instead of
 * throwing. All three methods share one pattern: start from the default and overwrite it only when
 * parsing succeeds.
 */
package com.fenroren.dianli.utils;

import android.text.TextUtils;

public class ConvertUtil {


    /**
     * 获取指定的Value值的浮点类型数据<br>
     *
     * @param value
     *            需要转换的值
     * @param defaultValue
     *            转换异常时的默认值
     */
    public static float convertToFloat(String value, float defaultValue) {
        float newValue = defaultValue;

        try {
            // TextUtils.isEmpty is true for both null and "", so either skips parsing and keeps
            // the default.
            if (!TextUtils.isEmpty(value)) {
                newValue = Float.parseFloat(value);
            }
        } catch (Exception e) {
            // 转换失败时返回默认值
        }
        // A malformed string such as "abc" makes the parse throw, so the default is returned
        // unchanged.
        return newValue;
    }

    /**
     * 获取指定的Value值的浮点类型数据<br>
     *
     * @param value
     *            需要转换的值
     * @param defaultValue
     *            转换异常时的默认值
     */
    public static double convertToDouble(String value, double defaultValue) {
        double newValue = defaultValue;

        try {
            if (!TextUtils.isEmpty(value)) {
                newValue = Double.parseDouble(value);
            }
        } catch (Exception e) {
            // 转换失败时返回默认值
        }
        return newValue;
    }

    /**
     * 获取指定的Value值的整型数据<br>
     *
     * @param value
     *            需要转换的值
     * @param defaultValue
     *            转换异常时的默认值
     */
    public static int convertToInt(String value, int defaultValue) {
        int newValue = defaultValue;

        try {
            // Integer.parseInt rejects decimals, surrounding spaces and values beyond int range,
            // so "3.5", " 12" or "3000000000" all give the default.
            if (!TextUtils.isEmpty(value)) {
                newValue = Integer.parseInt(value);
            }
        } catch (Exception e) {
            // 转换失败时返回默认值
        }
        return newValue;
    }
}
