/*
 * Formats second counts as durations and countdowns, formats and parses dates, and checks a card
 * expiry. Duration methods split a total into days, hours, minutes and seconds with the
 * SECONDS_PER_* fields and pad each part to two digits. The date formatters build a new
 * SimpleDateFormat on each call: some are fixed to GMT+08 or the Los Angeles zone, and the rest
 * use the device default zone. Several short methods near the end only forward to these under
 * other names.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式处理的工具类
 */

public class TimeUtils {
    /**
     * 每小时的秒数  60 * 60
     */
    public static long SECONDS_PER_HOUR = 3600;

    /**
     * 每天的秒数  60 * 60 * 24
     */
    public static long SECONDS_PER_DAY = 86400;

    /**
     * 每分钟的秒数  60
     */
    public static long SECONDS_PER_MINUTE = 60;

    /**
     * 填充两位数字
     */
    public static String padTwoDigits(int n) {
        // Only 0 to 9 get a leading zero; 100 stays "100".
        return n > 9 ? n + "" : "0" + n;
    }

    /**
     * 格式化时长
     *
     * @param totalSecs 二个参数相除，多余的余数又被抛弃掉（不是四舍五入）
     */
    public static String formatDuration(long totalSecs, boolean formatAsHours) {
        // Each part is an integer division on the remainder of the next larger unit, so 90061 s
        // gives 1 d, 1 h, 1 min and 1 s.
        int day = (int) (totalSecs / SECONDS_PER_DAY);
        int hour = (int) ((totalSecs % SECONDS_PER_DAY) / SECONDS_PER_HOUR);
        int minute = (int) ((totalSecs % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
        int second = (int) (totalSecs % SECONDS_PER_MINUTE);
        String h = hour > 9 ? "" + hour : "0" + hour;
        String m = minute > 9 ? "" + minute : "0" + minute;
        if (formatAsHours) {
            // Here days are folded into hours, so 90061 gives "25:01:01". Otherwise it gives "01d
            // 01h 01m" with seconds dropped, and with no full day 3661 gives "01h 01m 01s".
            return padTwoDigits(day * 24 + hour) + ":" + m + ":" + padTwoDigits(second);
        } else {
            if (day > 0) {
                String d = day > 9 ? "" + day : "0" + day;
                return d + "d " + h + "h " + m + "m";
            } else {
                String s = second > 9 ? "" + second : "0" + second;
                return h + "h " + m + "m " + s + "s";
            }
        }
    }

    /**
     * 格式化时长
     *
     * @param totalSecs 总秒数
     * @param maxDays   最大天数
     * @param formatD   是否使用 d/h/m 单位格式
     * @return 2位数的时间格式
     */
    public static String formatDurationLimited(long totalSecs, int maxDays, boolean formatD) {
        int day = (int) (totalSecs / SECONDS_PER_DAY);
        int hour = (int) ((totalSecs % SECONDS_PER_DAY) / SECONDS_PER_HOUR);
        int minute = (int) ((totalSecs % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
        int second = (int) (totalSecs % SECONDS_PER_MINUTE);
        // Days are shown only above maxDays, and then seconds are dropped. With maxDays 1, 90061 s
        // still gives "25:01:01", while 259200 s (3 days) gives "03d00h00m" or "03:00:00".
        if (day > maxDays) {
            return formatD ? padTwoDigits(day) + "d" + padTwoDigits(hour) + "h" + padTwoDigits(minute) + "m" : padTwoDigits(day) + ":" + padTwoDigits(hour) + ":" + padTwoDigits(minute);
        } else {
            return padTwoDigits(day * 24 + hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
    }

    /**
     * 分割每天的时分秒
     */
    public static String[] splitDaysHoursMinutes(long totalSecs) {
        String[] time = new String[3];
        int day = (int) (totalSecs / SECONDS_PER_DAY);
        int hour = (int) ((totalSecs % SECONDS_PER_DAY) / SECONDS_PER_HOUR);
        int minute = (int) ((totalSecs % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
        int second = (int) (totalSecs % SECONDS_PER_MINUTE);
        // With at least one day, the parts carry unit letters and seconds are dropped. Without a
        // day they are bare hour, minute and second, so callers tell the two shapes apart only by
        // the suffixes.
        if (day > 0) {
            time[0] = padTwoDigits(day) + "d";
            time[1] = padTwoDigits(hour) + "h";
            time[2] = padTwoDigits(minute) + "m";
        } else {
            time[0] = padTwoDigits(hour);
            time[1] = padTwoDigits(minute);
            time[2] = padTwoDigits(second);
        }
        return time;
    }

    /**
     * 分割时分秒
     *
     * @param totalSecs 总秒数
     * @return 时分秒
     */

    public static String[] splitHoursMinutes(long totalSecs) {
        String[] time = new String[3];
        // Hours are not capped at 24, so 90061 gives {"25","01","01"}.
        int hour = (int) (totalSecs / SECONDS_PER_HOUR);
        int minute = (int) ((totalSecs % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
        int second = (int) (totalSecs % SECONDS_PER_MINUTE);
        time[0] = padTwoDigits(hour);
        time[1] = padTwoDigits(minute);
        time[2] = padTwoDigits(second);
        return time;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDate() {
        // The date is that of GMT+08: only this formatter works in that zone, the process's
        // default time zone is left as it is.
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            return sdf.format(date);
        } catch (Exception e) {
            return "2019-06-12";
        }
    }

    /**
     * 获当前月份
     *
     * @return MM
     */
    public static String getCurrentMonth() {
        Date date = new Date();
        // Uses the default zone and locale, unlike getCurrentDate's GMT+08, so near midnight the
        // two can disagree.
        return new SimpleDateFormat("MM").format(date);
    }

    /**
     * 获当前年份
     *
     * @return yyyy
     */
    public static String getCurrentYear() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy").format(date);
    }

    /**
     * 日期格式化
     *
     * @param time 毫秒时间戳
     * @return yyyyMMdd 格式
     */
    public static String formatDateCompact(long time) {
        Date date = new Date(time);
        // Uses the device default zone, while formatDateTime is fixed to GMT+08, so the same
        // instant can land on different days in the two.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 日期格式化
     *
     * @param time 毫秒时间戳
     * @return yyyy-MM-dd HH:mm:ss 格式
     */
    public static String formatDateTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return sdf.format(date);
    }

    /**
     * 解析日，ISO 8601格式（2001-07-04T12:08）
     *
     * @param date 输入的时间日期
     * @return day
     */
    public static int parseDayOfMonth(String date) {
        try {
            // The formatter and the Calendar both use the default zone, so the day returned is the
            // one written in the text. null, or any text not in this shape, returns 1.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
            Date d = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar.get(Calendar.DATE);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 获取月天数
     *
     * @param year  年份
     * @param month 月份
     * @return 每月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Day 1 is set before the month end is found, so a current day such as 31 cannot spill
        // into the next month. Rolling day 1 back by one then wraps within the month to its last
        // day, so month 2 of a leap year gives 29.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 格式化时间
     * @param time 时间
     * @return yyyy/MM/dd
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateSlashes(String time) {
        try {
            // The text must be epoch milliseconds; non-numeric input returns "".
            Date date = new Date(Long.parseLong(time));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解析月份，ISO 8601格式（2001-07-04T12:08）
     *
     * @param date 输入的时间日期
     * @return 月份 1 -12
     */
    public static int parseMonth(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
            Date d = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Calendar.MONTH counts from 0, hence the +1. Failure returns 1, as parseDayOfMonth
            // does.
            return calendar.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 获取当前加减若干天的日期字符串
     *
     * @param add 加的天数（可传负数，如-1）
     */
    public static String getPacificDateOffset(int add) {
        Calendar next = Calendar.getInstance();
        TimeZone pt = TimeZone.getTimeZone("America/Los_Angeles");
        next.setTimeZone(pt);
        // The day shift happens in the Los Angeles zone. The result keeps the current hour and
        // minute there, so -1 gives the previous day at the same clock time.
        next.add(Calendar.DATE, add);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        df.setTimeZone(pt);
        return df.format(next.getTime());
    }

    /**
     * 格式化时间
     *
     * @param time 时间
     * @return yyyy-MM-dd
     */
    public static String formatDateIso(long time) {
        try {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断信用卡过期时间，MMyy 格式
     *
     * @param time 时间
     * @return 是否未过期（当月及以后为 true）
     */
    public static boolean isCardExpired(String time) {
        // Despite the name, true means still valid. The input must be exactly four digits in MMyy
        // order, and only two-digit years are compared. For example, card month 05 with the same
        // year as now and current month 06 gives false.
        if (!TextUtils.isEmpty(time) && time.length() == 4 && AppUtils.isDigitsOnly(time)) {
            int month = Integer.parseInt(time.substring(0, 2));
            int year = Integer.parseInt(time.substring(2, 4));
            String cYearString = getCurrentYear().substring(2, 4);
            String cMonthString = getCurrentMonth();
            // When the current year or month text is not all digits, fixed fallback values are
            // used instead.
            int cYear = AppUtils.isDigitsOnly(cYearString) ? Integer.parseInt(cYearString) : 22;
            int cMonth = AppUtils.isDigitsOnly(cMonthString) ? Integer.parseInt(cMonthString) : 12;
            return year > cYear || (year == cYear && month >= cMonth);
        } else {
            return false;
        }
    }

    /**
     * 将秒换算成日 时
     *
     * @return String数组 00日 00时 00分 00秒格式
     */
    public static String[] formatDhms(long second) {
        String day = String.valueOf(second / SECONDS_PER_DAY);
        // Hours wrap at 24 while days are unbounded. 90061 gives {"01","01","01","01"}, and 100
        // days gives "100" for the day.
        String hour = String.valueOf((second / SECONDS_PER_HOUR) % 24);
        second = second % SECONDS_PER_HOUR;
        String mint = String.valueOf(second / SECONDS_PER_MINUTE);
        String sec = String.valueOf(second % SECONDS_PER_MINUTE);
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (mint.length() == 1) {
            mint = "0" + mint;
        }
        if (sec.length() == 1) {
            sec = "0" + sec;
        }
        String[] data = {day, hour, mint, sec};
        return data;
    }

    /**
     * 将秒换算成 时分秒
     *
     * @return 00:00:00的格式
     */
    public static String formatHms(long second) {
        // Hours are not wrapped, so 360000 s gives "100:00:00".
        String hour = String.valueOf(second / SECONDS_PER_HOUR);
        second = second % SECONDS_PER_HOUR;
        String mint = String.valueOf(second / SECONDS_PER_MINUTE);
        String sec = String.valueOf(second % SECONDS_PER_MINUTE);
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (mint.length() == 1) {
            mint = "0" + mint;
        }
        if (sec.length() == 1) {
            sec = "0" + sec;
        }
        return hour + ":" + mint + ":" + sec;
    }

    /**
     * 分割时分秒
     */
    public static String[] splitHms(long second) {
        String hour = String.valueOf(second / SECONDS_PER_HOUR);
        second = second % SECONDS_PER_HOUR;
        String mint = String.valueOf(second / SECONDS_PER_MINUTE);
        String sec = String.valueOf(second % SECONDS_PER_MINUTE);
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (mint.length() == 1) {
            mint = "0" + mint;
        }
        if (sec.length() == 1) {
            sec = "0" + sec;
        }
        return new String[]{hour, mint, sec};
    }

    public static String[] seconds2Date(long second) {
        return formatDhms(second);
    }

    public static String[] getCountDownTimeArrayOfHMS(long second) {
        return splitHms(second);
    }

    /**
     * "HH:mm:ss" for the remaining seconds; for right-to-left layouts the parts run the other way.
     */
    public static String getCountDownStr(long second, boolean isRtl) {
        String[] hms = splitHms(second);
        // For right-to-left layouts the seconds come first, so 3723 gives "03:02:01" instead of
        // "01:02:03".
        return isRtl ? hms[2] + ":" + hms[1] + ":" + hms[0] : hms[0] + ":" + hms[1] + ":" + hms[2];
    }

    public static String getDateToString(long time) {
        return formatDateIso(time);
    }

    public static String getDateByTime(long time) {
        return formatDateIso(time);
    }

    public static String seconds2TimeStr(long second) {
        // formatDateTime takes milliseconds, so the seconds are scaled by 1000 first.
        return formatDateTime(second * 1000);
    }

    public static String getDayString(long time) {
        return formatDateCompact(time);
    }

    public static String formatTime(long time) {
        return formatDateTime(time);
    }

    public static String formatDate(long time) {
        return formatDateIso(time);
    }

    public static String[] formatCountdown(long second) {
        return splitHms(second);
    }
}
