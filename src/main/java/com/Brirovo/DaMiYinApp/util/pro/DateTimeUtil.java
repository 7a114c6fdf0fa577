package com.Brirovo.DaMiYinApp.util.pro;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。服务端(PHP)时间为秒级时间戳
 */
public class DateTimeUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * 身份证有效期格式
     */
    private static final String ID_CARD_DATE_PATTERN = "yyyyMMdd";
    private static final String ID_CARD_LONG_TERM = "长期";

    /**
     * PHP时间戳转日期，如1514736000 -> 2018-01-01；为空或为0返回""，不是时间戳的原样返回
     */
    public static String formatPhpData(String phpTime) {
        return formatPhpTime(phpTime, DATE_PATTERN);
    }

    /**
     * PHP时间戳转日期时间，如1514736000 -> 2018-01-01 00:00
     */
    public static String formatPhpDataTime(String phpTime) {
        return formatPhpTime(phpTime, DATE_TIME_PATTERN);
    }

    /**
     * 评论等的时间：时间戳或"yyyy-MM-dd HH:mm:ss"，显示到分钟
     */
    public static String getFormatData(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (TextUtils.isDigitsOnly(time)) {
            return formatPhpDataTime(time);
        }
        return time.length() > DATE_TIME_PATTERN.length() ? time.substring(0, DATE_TIME_PATTERN.length()) : time;
    }

    /**
     * 月份补足两位，如3 -> "03"
     */
    public static String formatMonth(int month) {
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    /**
     * 身份证有效期是否已过期："长期"不过期，无法识别的日期按过期处理
     *
     * @param endDate 有效期截止日期，如20300101
     */
    public static boolean isExpired(String endDate) {
        if (TextUtils.isEmpty(endDate)) {
            return true;
        }
        if (ID_CARD_LONG_TERM.equals(endDate.trim())) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(ID_CARD_DATE_PATTERN, Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(endDate.trim().replace("-", "").replace(".", ""));
            // 截止日当天仍有效
            return date.getTime() + 24L * 60 * 60 * 1000 <= System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }

    private static String formatPhpTime(String phpTime, String pattern) {
        if (TextUtils.isEmpty(phpTime) || "0".equals(phpTime)) {
            return "";
        }
        if (!TextUtils.isDigitsOnly(phpTime)) {
            return phpTime;
        }
        long millis = Long.parseLong(phpTime) * 1000;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
