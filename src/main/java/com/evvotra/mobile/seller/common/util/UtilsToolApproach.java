/*
 * Formats money strings with BigDecimal and turns millisecond stamps into date text; null, blank,
 * "null" or unparseable input becomes 0 or an empty string instead of throwing.
 */
package com.evvotra.mobile.seller.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金额、时间格式化
 */
public class UtilsToolApproach {

    /**
     * null、空白和 "null"（String.valueOf(null)）都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty() || "null".equals(str.trim());
    }

    private static BigDecimal toDecimal(String price) {
        if (isEmpty(price)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 有效金额：四舍五入到两位，去掉末尾的 0，如 12.50 -> 12.5，12.00 -> 12
     */
    public static String getEffectivePrice(String price) {
        // Example: "1200" becomes 1200.00, strips to 1.2E+3, and toPlainString prints 1200;
        // "12.345" rounds to 12.35.
        BigDecimal value = toDecimal(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero is returned as "0" directly, whatever its scale.
        if (value.signum() == 0) {
            return "0";
        }
        return value.toPlainString();
    }

    public static String getEffectivePrice(double price) {
        // String.valueOf keeps double noise such as 0.30000000000000004, which the rounding turns
        // into 0.3.
        return getEffectivePrice(String.valueOf(price));
    }

    /**
     * 保留两位小数，四舍五入，如 12.5 -> 12.50
     */
    public static String getPriceTwoPo(String price) {
        return toDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数，多余的位直接舍去，如 84.915 -> 84.91
     */
    public static String getPriceTwoPoo(String price) {
        return toDecimal(price).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static String format(String stamp, String pattern) {
        if (isEmpty(stamp)) {
            return "";
        }
        try {
            // BigDecimal also accepts forms like "1.6E12" or a stamp with a fraction, and
            // longValue drops the fraction; the date uses the device's default time zone.
            long time = new BigDecimal(stamp.trim()).longValue();
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
            // must not be shared.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 毫秒时间戳 -> 2020年01月02日
     */
    public static String stampToDate(String stamp) {
        return format(stamp, "yyyy年MM月dd日");
    }

    /**
     * 毫秒时间戳 -> 2020-01-02
     */
    public static String stampToDate4(String stamp) {
        return format(stamp, "yyyy-MM-dd");
    }

    /**
     * 毫秒时间戳 -> 2020-01-02 15:04:05
     */
    public static String stampToDate5(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒时间戳 -> 2020-01-02 15:04
     */
    public static String stampToDate6(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm");
    }
}
