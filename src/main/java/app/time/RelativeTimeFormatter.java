/*
 * Turns an epoch-millisecond time into a localized phrase relative to now, picking a past or
 * future template and one unit from minutes up to years.
 */
package app.time;

import android.content.Context;
import android.content.res.Resources;

import com.att.mobilesecurity.R;

public final class RelativeTimeFormatter {

    public final Context context;

    public RelativeTimeFormatter(Context context) {
        this.context = context;
    }

    public final String format(long time) {
        int formatId;
        // A future time flips the sign and uses the future template, so 5 minutes ahead also
        // counts as 5 minutes.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 0L) {
            elapsed = -elapsed;
            formatId = R.string.time_future;
        } else {
            formatId = R.string.time_past;
        }
        long abs = Math.abs(elapsed);
        Context context = this.context;
        Resources resources = context.getResources();
        String quantityString;
        // Each unit truncates toward zero; for example, 150,000 ms gives 2 minutes, and anything
        // under 60,000 ms gives the less-than-a-minute text.
        if (abs < 3600000L) {
            int minutes = (int) (abs / 60000L);
            quantityString = minutes == 0 ? context.getString(R.string.less_than_a_minute)
                    : resources.getQuantityString(R.plurals.minute_text, minutes, minutes);
        } else if (abs < 86400000L) {
            int hours = (int) (abs / 3600000L);
            quantityString = resources.getQuantityString(R.plurals.hour_text, hours, hours);
        } else if (abs < 1209600000L) {
            // Up to two weeks is shown in days.
            int days = (int) (abs / 86400000L);
            quantityString = resources.getQuantityString(R.plurals.day_text, days, days);
        } else if (abs < 2592000000L) {
            // From 14 up to 30 days, shown in whole weeks: 20 days gives 2 weeks.
            int weeks = (int) (abs / 604800000L);
            quantityString = resources.getQuantityString(R.plurals.week_text, weeks, weeks);
        } else if (abs < 31536000000L) {
            // Months are counted as 30 days.
            int months = (int) (abs / 2592000000L);
            quantityString = resources.getQuantityString(R.plurals.month_text, months, months);
        } else {
            // Years are 365 days; for example, 800 days gives 2 years.
            int years = (int) (abs / 31536000000L);
            quantityString = resources.getQuantityString(R.plurals.year_text, years, years);
        }
        return context.getString(formatId, quantityString);
    }
}
