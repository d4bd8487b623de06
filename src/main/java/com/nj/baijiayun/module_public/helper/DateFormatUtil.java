/*
 * Formats timestamps given in seconds for display, mainly as a "start - end" range. The range
 * drops the parts that both ends share or that the current year makes obvious. Calendars built
 * from the seconds drive the year and day comparisons, and formatTime renders each end with the
 * pattern chosen for it.
 */
package com.nj.baijiayun.module_public.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {
    private static final String YEAR_PATTERN = "yyyy年";
    private static final String MONTH_DAY_PATTERN = "MM月dd日";
    private static final String TIME_PATTERN = "HH:mm";
    private static final String FULL_PATTERN = YEAR_PATTERN + MONTH_DAY_PATTERN + TIME_PATTERN;
    private static final String MONTH_DAY_TIME_PATTERN = MONTH_DAY_PATTERN + TIME_PATTERN;

    /**
     * Seconds are scaled to milliseconds; the calendar uses the default time zone.
     */
    private static Calendar calendarFromSeconds(long timeStampSecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStampSecond * 1000L);
        return calendar;
    }

    /**
     * The value is in seconds and multiplied by 1000. A new SimpleDateFormat is built per call, so
     * the default locale and time zone apply.
     */
    private static String formatTime(long timeStampSecond, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeStampSecond * 1000L));
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added to give 1–12; for example, 2 becomes 3.
     */
    public static int getMonth(Calendar calendar) {
        int calendarMonth = calendar.get(Calendar.MONTH);
        return 1 + calendarMonth;
    }

    public static String formatPrice(String val) {
        return val;
    }

    /**
     * Gives the same text as formatDateRange for the two times.
     */
    public static String formatPlayRange(int liveType, long startPlay, long endPlay) {
        return formatDateRange(startPlay, endPlay);
    }

    /**
     * Equal times, or a zero on either side, give "". In different years both ends use the full
     * pattern. In the same year the end drops the year, and it shows only HH:mm on the same day.
     * The start drops the year only in the current year, so two times today give "MM月dd日HH:mm -
     * HH:mm".
     */
    public static String formatDateRange(long startTime, long endTime) {
        //当不需要显示时间范围时
        if (startTime == endTime || startTime == 0 || endTime == 0)
            return "";
        Calendar startTimeCalendar = calendarFromSeconds(startTime);
        Calendar endTimeCalendar = calendarFromSeconds(endTime);

        int startYear = getYear(startTimeCalendar);
        int endYear = getYear(endTimeCalendar);

        String startPattern = FULL_PATTERN;
        String endPattern;
        if (startYear == endYear) {
            boolean isThisYear = getYear(startTimeCalendar) == getYear(Calendar.getInstance());
            // Day-of-year is compared only after the years matched, so equal values mean the same
            // calendar day.
            boolean isTheDayIsTheSame = startTimeCalendar.get(Calendar.DAY_OF_YEAR) == endTimeCalendar.get(Calendar.DAY_OF_YEAR);

            endPattern = MONTH_DAY_TIME_PATTERN;
            if (isThisYear) {
                startPattern = MONTH_DAY_TIME_PATTERN;
            }
            if (isTheDayIsTheSame) {
                endPattern = TIME_PATTERN;
            }
        } else {
            endPattern = FULL_PATTERN;
        }

        return formatTime(startTime, startPattern) + " - " + formatTime(endTime, endPattern);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }
}
