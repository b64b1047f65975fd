package com.zalmetix.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for display. Server dates are "standard" strings such as 2016-05-12T10:20:30 (the
 * time and the T separator are optional; fractions of a second and any zone suffix are ignored).
 */
public class DateUtil {

    private static final String[] STANDARD_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    /**
     * Reformats a standard server date with the given pattern. An empty or unreadable date gives
     * an empty string.
     */
    public static String formatStandardDateStr(String standardDate, String pattern) {
        Date date = parseStandardDate(standardDate);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatMillionSeconds(long timeMillis, String pattern) {
        return formatDate(timeMillis, pattern);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getStringDate() {
        return formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * Midnight at the start of today.
     */
    public static Date getTimesMorning() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Whether a standard server date falls on today's calendar day. An unreadable date is never
     * today.
     */
    public static boolean isSameDate(String standardDate) {
        Date date = parseStandardDate(standardDate);
        if (date == null) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Seconds still left of a countdown of leftSecond seconds that started at startTime
     * (milliseconds since the epoch).
     */
    public static Long getFinalLeftTime(Long startTime, Long leftSecond) {
        long elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
        return leftSecond - elapsedSeconds;
    }

    private static Date parseStandardDate(String standardDate) {
        if (StringUtil.isEmpty(standardDate)) {
            return null;
        }
        // Patterns go from longest to shortest; parse ignores whatever follows the match.
        String text = standardDate.trim();
        for (String pattern : STANDARD_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // try the next, shorter pattern
            }
        }
        return null;
    }
}
