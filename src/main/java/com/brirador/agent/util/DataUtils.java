/*
 * Derives boundary instants and formatted strings from the device clock in the default time zone
 * and locale: day, week, month, quarter and year starts and ends. It also converts between text
 * date formats and counts days or years between two dates. Many boundary methods start from
 * another one here, for example getTimesMonthmorning or getCurrentYearStartTime, and then shift
 * with Calendar.add. Each call builds its own Calendar and SimpleDateFormat, so no state is
 * shared. Parse failures are printed and turned into null, an empty string or 0.
 */
package com.brirador.agent.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 扩展日期处理方法
 */
public class DataUtils {


    /**
     * 获取1970-01-01的日期
     *
     * @return Date 1970-01-01
     */
    public static Date getUtcBeginTime() {
        // The pattern and the parsed text both end in a space, so they match. Parsing uses the
        // default time zone, so the result is local midnight of that day, which is epoch
        // millisecond 0 only in a UTC zone. On a ParseException the method returns null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        Date begin = null;
        try {
            begin = dateFormat.parse("1970-01-01 ");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return begin;
    }

    /**
     * 获取当前时间
     *
     * @return Date 当天时间
     */
    public static Date getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current instant comes straight from the Calendar as a Date; no formatting is
        // applied.
        return Calendar.getInstance().getTime();
    }

    /**
     * 获取格式化当前时间
     *
     * @return String 当天时间(yyyy-MM-dd)
     */
    public static String getNowToFormatShort() {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * 获取格式化当前时间
     *
     * @return String 当天时间(yyyy-MM-dd HH:mm:ss)
     */
    public static String getNowToFormatLong() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * 获取格式化当前时间
     *
     * @return String 当天时间
     */
    public static String getNowToFormat() {
        // Produces the same text as getNowToFormatLong.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * 获取当前月
     *
     * @return int 当前月
     */
    public static int getCurrentonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当天凌晨0点
     *
     * @return Date 当天凌晨
     */
    public static Date getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        // Clears all four time fields to give local midnight today; later day and week boundaries
        // are built on this.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 获取昨日凌晨0点
     *
     * @return Date 昨日凌晨
     */
    public static Date getYesterdaymorning() {
        Calendar cal = Calendar.getInstance();
        // Subtracts a fixed 86,400,000 ms rather than one calendar day, so across a
        // daylight-saving change the result lands an hour away from midnight.
        cal.setTimeInMillis(getTimesmorning().getTime() - 24 * 60 * 60 * 1000);
        return cal.getTime();
    }

    /**
     * 获取当前时间提前一周
     *
     * @return Date 提前一周
     */
    public static Date getWeekFromNow() {
        Calendar cal = Calendar.getInstance();
        // 24*60*60*1000*7 = 604,800,000 still fits in an int. The result is midnight seven days
        // before today, not now minus a week.
        cal.setTimeInMillis(getTimesmorning().getTime() - 24 * 60 * 60 * 1000 * 7);
        return cal.getTime();
    }

    /**
     * 获取明天凌晨0点
     *
     * @return Date 明天凌晨
     */
    public static Date getTimesnight() {
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 获取本周一凌晨0点
     *
     * @return Date 本周一凌晨
     */
    public static Date getTimesWeekmorning() {
        Calendar cl = Calendar.getInstance();
        // The six-argument set does not touch MILLISECOND, so it is cleared separately.
        cl.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cl.set(Calendar.MILLISECOND, 0);
        // Setting DAY_OF_WEEK to MONDAY picks the Monday of the current week, a week that starts
        // on Monday whatever the default locale says.
        cl.setFirstDayOfWeek(Calendar.MONDAY);
        cl.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//设置第一天
        // Example: called on a Sunday, this moves back six days to that week's Monday, not forward
        // one day.
        return cl.getTime();
    }

    /**
     * 获取上周一凌晨0点
     *
     * @return Date 上周一凌晨
     */
    public static Date getTimesLastWeekmorning() {
        Calendar cl = Calendar.getInstance();
        cl.setTime(getTimesWeekmorning());
        cl.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//设置周一为一周的第一天
        cl.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);//设置倒数第二天，对于中国来说，其实是一周的第一天，算是个hack，因为java认为周日为一周的最后一天
        // Setting SUNDAY lands either the day before or six days after this Monday, depending on
        // the locale's first day of week. Either way, stepping back a week and then setting MONDAY
        // gives this Monday minus 7 days.
        cl.add(Calendar.WEEK_OF_MONTH, -1);//上一周
        cl.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//设置第一天
        return cl.getTime();
    }

    /**
     * 获取下周一凌晨0点
     *
     * @return Date 下周一凌晨
     */
    public static Date getTimesWeeknight() {
        Calendar cl = Calendar.getInstance();
        cl.setTime(getTimesWeekmorning());
        // Adding 7 to DAY_OF_WEEK moves forward seven days, giving next Monday at 00:00.
        cl.add(Calendar.DAY_OF_WEEK, 7);
        return cl.getTime();
    }

    /**
     * 获取本月1号凌晨0点
     *
     * @return Date 本月一号凌晨
     */
    public static Date getTimesMonthmorning() {
        Calendar cl = Calendar.getInstance();
        cl.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cl.set(Calendar.MILLISECOND, 0);
        // getActualMinimum of DAY_OF_MONTH is 1, the first of the month.
        cl.set(Calendar.DAY_OF_MONTH, cl.getActualMinimum(Calendar.DAY_OF_MONTH));
        return cl.getTime();
    }

    /**
     * 获取下月1号凌晨0点
     *
     * @return Date 下月一号凌晨
     */
    public static Date getTimesMonthnight() {
        Calendar cl = Calendar.getInstance();
        cl.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cl.set(Calendar.MILLISECOND, 0);
        // Moves to the month's last day, then hour 24 rolls over. In a 30-day month, day 30 at
        // hour 24 becomes the 1st of the next month at 00:00.
        cl.set(Calendar.DAY_OF_MONTH, cl.getActualMaximum(Calendar.DAY_OF_MONTH));
        cl.set(Calendar.HOUR_OF_DAY, 24);
        return cl.getTime();
    }

    /**
     * 获取上个月月度开始时间1号
     *
     * @return Date 上个月第一天凌晨
     */
    public static Date getLastMonthStartMorning() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getTimesMonthmorning());
        // Calendar.add carries into the year, so going back from January gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /**
     * 获取三个月前月度开始时间1号
     *
     * @return Date 三个月前月度开始时间1号
     */
    public static Date getThreeMonthStartMorning() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getTimesMonthmorning());
        // Same as the one-month case, going back three months from the 1st of this month.
        calendar.add(Calendar.MONTH, -3);
        return calendar.getTime();
    }

    /**
     * 获取6个月前月度开始时间1号
     *
     * @return Date 6个月前月度开始时间1号
     */
    public static Date getSixMonthStartMorning() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getTimesMonthmorning());
        // Six months back from the 1st of this month; add carries the year when needed.
        calendar.add(Calendar.MONTH, -6);
        return calendar.getTime();
    }

    /**
     * 获取当前季度开始时间
     *
     * @return Date 返回季度开始时间
     */
    public static Date getCurrentQuarterStartTime() {
        Calendar cal = Calendar.getInstance();
        // The 1-based month picks the 0-based first month of its quarter; for example, August (8)
        // sets MONTH to 6, which is July.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date now = null;
        try {
            if (currentMonth >= 1 && currentMonth <= 3) {
                cal.set(Calendar.MONTH, 0);
            } else if (currentMonth >= 4 && currentMonth <= 6) {
                cal.set(Calendar.MONTH, 3);
            } else if (currentMonth >= 7 && currentMonth <= 9) {
                cal.set(Calendar.MONTH, 6);
            } else if (currentMonth >= 10 && currentMonth <= 12) {
                cal.set(Calendar.MONTH, 9);
            }
            cal.set(Calendar.DATE, 1);
            // Formatting only the date and reparsing it with " 00:00:00" drops the time of day.
            // Any exception returns null.
            now = sdf.parse(sdf2.format(cal.getTime()) + " 00:00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return now;
    }

    /**
     * 获取当前季度结束时间
     *
     * @return Date 本季度末
     */
    public static Date getCurrentQuarterEndTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getCurrentQuarterStartTime());
        // Three months after the quarter start is the next quarter's first day at 00:00.
        cal.add(Calendar.MONTH, 3);
        return cal.getTime();
    }

    /**
     * 获取本年度的开始时间
     *
     * @return Date 本年度开始时间
     */
    public static Date getCurrentYearStartTime() {
        Calendar cl = Calendar.getInstance();
        // Sets January 1 at 00:00:00; milliseconds are cleared on the next line.
        cl.set(cl.get(Calendar.YEAR), 0, 1, 0, 0, 0);
        cl.set(Calendar.MILLISECOND, 0);
        return cl.getTime();
    }

    /**
     * 获取本年度的结束时间
     *
     * @return Date 本年度结束时间
     */
    public static Date getCurrentYearEndTime() {
        Calendar cl = Calendar.getInstance();
        cl.setTime(getCurrentYearStartTime());
        // One year after this year's start is next January 1 at 00:00.
        cl.add(Calendar.YEAR, 1);
        return cl.getTime();
    }

    /**
     * 获取去年度的开始时间
     *
     * @return Date 去年的开始时间
     */
    public static Date getLastYearStartTime() {
        Calendar cl = Calendar.getInstance();
        cl.setTime(getCurrentYearStartTime());
        // The year before this year's start.
        cl.add(Calendar.YEAR, -1);
        return cl.getTime();
    }

    /**
     * 根据时间戳获取日期
     *
     * @param dateTime 时间戳
     * @return String 转换后的日期
     */
    public static String getDateTimeFormatShort(String dateTime) {
        String date = dateTime;

        // Input longer than 13 characters keeps only the characters between the first 6 and the
        // last 7, which must parse as epoch milliseconds. Shorter input is returned unchanged. A
        // NumberFormatException is not caught here.
        if (date.length() > 13) {
            String timestamp = date.substring(6, date.length() - 7);
            Date d = new Date(Long.parseLong(timestamp));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(d);
        }

        return date;
    }

    /**
     * 根据时间戳获取日期
     *
     * @param dateTime 时间戳
     * @return String 转换后的日期
     */
    public static String getDateTimeFormatNormal(String dateTime) {
        String date = dateTime;

        if (date.length() > 13) {
            // Same extraction as getDateTimeFormatShort, but the output keeps hours and minutes.
            String timestamp = date.substring(6, date.length() - 7);
            Date d = new Date(Long.parseLong(timestamp));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sdf.format(d);
        }

        return date;
    }

    /**
     * 根据正常显示时间获取日期
     *
     * @param dateText 转化前时间
     * @return String 转换后的日期
     */
    public static String getDateNormalFormatShort(String dateText) {
        if (dateText == null || dateText.length() == 0) {
            return "";
        }

        String date = "";
        try {
            // Single M and d accept one or two digits when parsing, and h is a 12-hour field with
            // no AM/PM marker. A ParseException returns the empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d h:mm:ss");
            Date d = sdf.parse(dateText);
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 根据正常显示时间获取日期
     *
     * @param dateText 转化前时间
     * @return String 转换后的日期
     */
    public static String getDateNormalFormatNormal(String dateText) {
        if (dateText == null || dateText.length() == 0) {
            return "";
        }

        String date = "";
        try {
            // The output drops the seconds of the parsed text; unparseable text returns an empty
            // string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date d = sdf.parse(dateText);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 获得两个日期之间的天数
     *
     * @param firstDateStr 第一个时间
     * @param secondDateStr 第二个时间
     * @return int 天数差
     */
    public static int getDayByTwoDateString(String firstDateStr, String secondDateStr) {
        long days;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date firstDate = sdf.parse(firstDateStr);
            Date secondDate = sdf.parse(secondDateStr);
            // Milliseconds apart divided by 86,400,000 and truncated toward zero. The result is
            // negative when the first date is earlier, e.g. -3 for three days before. A parse
            // failure returns 0, the same as for equal dates.
            days = (firstDate.getTime() - secondDate.getTime()) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) days;
    }

    /**
     * 获得两个日期之间的年数
     *
     * @param firstDateStr 第一个时间
     * @param secondDateStr 第二个时间
     * @return int 年数
     */
    public static int getYearByTwoDateString(String firstDateStr, String secondDateStr) {
        long year;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date firstDate = sdf.parse(firstDateStr);
            Date secondDate = sdf.parse(secondDateStr);
            // Divides by 365 and then by a day's milliseconds, so 800 days apart gives 2.
            year = (firstDate.getTime() - secondDate.getTime()) / 365 / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        int years = (int) year;
        // Results of 0 or below, including a first date earlier than the second, are returned as
        // 1.
        return years <= 1 ? 1 : years;
    }

    /**
     * 获取当前月和日(中文显示)
     *
     * @return String 当前月日
     */
    public static String getCurrentonthAndDay() {
        // + evaluates left to right, so MONTH + 1 is added as a number before "月" is appended; for
        // example, MONTH 2 on the 5th gives 3月5日.
        return Calendar.getInstance().get(Calendar.MONTH) + 1 + "月" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日";
    }
}
