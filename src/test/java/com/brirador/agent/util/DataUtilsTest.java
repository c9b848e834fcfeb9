/*
 * Tests DataUtils' date ranges and server-date formatting under a fixed default locale and time
 * zone. The @Before method saves the machine's defaults and replaces them, and the @After method
 * puts them back, so results do not depend on the host and later tests see the original defaults.
 * Expected range bounds are computed with java.time from today. They are compared with what
 * ListTitleBtn45dpObject.getOtherValueAnalyze returns for 10 (the start) and 20 (the end).
 */
package com.brirador.agent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirador.agent.domain.ListTitleBtn45dpObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The date ranges every range popup sends (DataUtils through the labels) and the date formatters. */
public class DataUtilsTest {

    private Locale locale;
    private TimeZone zone;

    @Before
    public void onASundayFirstDeviceInChina() {
        locale = Locale.getDefault();
        zone = TimeZone.getDefault();
        // Locale.US starts its week on Sunday. Because 本周 and 上周 are still expected to start on
        // Monday, the ranges must not take the week start from the locale.
        Locale.setDefault(Locale.US);
        // Shanghai is UTC+8, so local midnight on 1970-01-01 is 16:00 UTC the day before, which is
        // −28,800,000 ms. That is the instant getUtcBeginTime must return for the format below to
        // print 1970-01-01 00:00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void eachRangeLabelRunsFromTheStartOfItsPeriodToTheStartOfTheNext() {
        LocalDate today = LocalDate.now();
        // Worked case for Wednesday 2026-06-17: monday is 06-15, so 本周 is 06-15 to 06-22 and 上周 is
        // 06-08 to 06-15. 本月 is 06-01 to 07-01, and 3个月 is 03-01 to 06-18.
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate month = today.withDayOfMonth(1);
        LocalDate year = today.withDayOfYear(1);
        // {label, first day, day after the last}
        Object[][] ranges = {
                {"今日", today, today.plusDays(1)},
                {"本周", monday, monday.plusDays(7)},
                {"本月", month, month.plusMonths(1)},
                {"本年", year, year.plusYears(1)},
                {"昨日", today.minusDays(1), today},
                {"上周", monday.minusDays(7), monday},
                {"上月", month.minusMonths(1), month},
                {"3个月", month.minusMonths(3), today.plusDays(1)},
                {"6个月", month.minusMonths(6), today.plusDays(1)},
                {"去年", year.minusYears(1), year},
        };
        for (Object[] range : ranges) {
            ListTitleBtn45dpObject label = new ListTitleBtn45dpObject().setTitle((String) range[0]);
            // Both bounds are LocalDate.toString plus " 00:00:00", so each end bound is the first
            // moment after the range, not its last day.
            assertEquals(range[0] + " from", range[1] + " 00:00:00", label.getOtherValueAnalyze(10));
            assertEquals(range[0] + " to", range[2] + " 00:00:00", label.getOtherValueAnalyze(20));
        }
        // 累计 has no start bound and yields an empty string.
        assertEquals("", new ListTitleBtn45dpObject().setTitle("累计").getOtherValueAnalyze(10));

        // 累计 (the tabs' own popups): from the first local day of 1970 until now
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals("1970-01-01 00:00:00", format.format(DataUtils.getUtcBeginTime()));
        assertTrue(Math.abs(DataUtils.getNowTime().getTime() - System.currentTimeMillis()) < 5000);
        // getNowToFormatShort gives the ISO day. getCurrentonthAndDay has no leading zeros, for
        // example 6月17日.
        assertEquals(today.toString(), DataUtils.getNowToFormatShort());
        assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日", DataUtils.getCurrentonthAndDay());
    }

    @Test
    public void serverDatesAreShownAsDayOrMinute() {
        // "/Date(ms+0800)/" as the lists send it; up to 13 characters are shown as they come
        List<String> shortForms = Arrays.asList(DataUtils.getDateTimeFormatShort("/Date(1781661000000+0800)/"),
                DataUtils.getDateTimeFormatNormal("/Date(1781661000000+0800)/"), DataUtils.getDateTimeFormatShort("2026-06-17"));
        // Trace: 1,781,661,000,000 ms is 01:50 UTC on 17 June 2026, shown as 09:50 in Shanghai.
        // The plain "2026-06-17" is 10 characters, within 13, so it passes through unchanged.
        assertEquals(Arrays.asList("2026-06-17", "2026-06-17 09:50", "2026-06-17"), shortForms);
        // "yyyy/M/d H:mm:ss" as the profile and contract dates come
        assertEquals("1990-12-08", DataUtils.getDateNormalFormatShort("1990/12/8 0:00:00"));
        assertEquals("2026-01-05", DataUtils.getDateNormalFormatShort("2026/1/5 13:05:09"));
        assertEquals("", DataUtils.getDateNormalFormatShort("1990-12-08"));
        assertEquals("", DataUtils.getDateNormalFormatShort(null));
        // "yyyy/MM/dd HH:mm:ss" (first contact, definition dates), noon and afternoon kept
        assertEquals("2026-12-17 12:30", DataUtils.getDateNormalFormatNormal("2026/12/17 12:30:00"));
        assertEquals("2026-12-17 16:05", DataUtils.getDateNormalFormatNormal("2026/12/17 16:05:00"));
        // Output is 24-hour: 16:05 stays 16:05 rather than 04:05, and hour 0 prints as 00.
        assertEquals("2026-12-17 00:10", DataUtils.getDateNormalFormatNormal("2026/12/17 00:10:00"));
        assertEquals("", DataUtils.getDateNormalFormatNormal(""));

        // The result is the first date minus the second in days, so swapping the dates flips the
        // sign; an empty date gives 0.
        assertEquals(16, DataUtils.getDayByTwoDateString("2026-12-17", "2026-12-01"));
        assertEquals(-16, DataUtils.getDayByTwoDateString("2026-12-01", "2026-12-17"));
        assertEquals(0, DataUtils.getDayByTwoDateString("", "2026-12-17"));
        // 2026 − 2020 gives 6. Two dates in the same year give 1, not 0.
        assertEquals(6, DataUtils.getYearByTwoDateString("2026-12-17", "2020-06-01"));
        assertEquals(1, DataUtils.getYearByTwoDateString("2026-12-17", "2026-03-01"));
    }
}
