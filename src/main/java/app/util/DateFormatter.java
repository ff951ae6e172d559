/*
 * Declares date helpers: the current date as a string, formatting Dates and timestamps, parsing
 * strings to Dates, and converting date strings between ISO and local forms. It also checks a Date
 * against now, today or the weekend, and maps a Date to an int day index that can be matched or
 * compared.
 */
package app.util;

import android.content.Context;

import java.util.Date;

public interface DateFormatter {
    String currentDate();

    boolean isInPast(Date date);

    boolean isInFuture(Date date);

    boolean isToday(Date date);

    Date parseDate(String dateString);

    boolean isBeforeNow(Date date);

    String formatDate(Date date);

    String formatLongDate(Date date);

    String formatRelativeDate(Context context, Date date);

    boolean isWeekend(Date date);

    String toShortDate(String isoDate);

    Date parseIsoDate(String isoDate);

    String toIsoDate(String localDate);

    String toLocalizedDate(String isoDate);

    String formatTimestamp(long timestamp);

    String sanitizeDate(String dateString);

    int toDayIndex(Date date);

    boolean matchesDayIndex(int dayIndex, Date date);

    boolean isDayIndexBefore(int dayIndex, Date date);
}
