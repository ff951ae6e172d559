/*
 * Formats report dates with fixed US-locale month-name patterns, leaving out the year for dates in
 * the current year, and computes the time 365 days before now.
 */
package lorravan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ReportDateFormatterImpl implements ReportDateFormatter {
    public final SimpleDateFormat longDateFormat;
    public final long oneYearMillis;
    public final SimpleDateFormat shortDateFormat;

    public ReportDateFormatterImpl() {
        Locale locale;
        locale = Locale.US;
        this.shortDateFormat = new SimpleDateFormat("MMMM d", locale);
        this.longDateFormat = new SimpleDateFormat("MMMM d, yyyy", locale);
        // A fixed span of 365 days, not a calendar year, so leap days are not allowed for.
        this.oneYearMillis = TimeUnit.DAYS.toMillis(365L);
    }

    @Override
    public final String format(Date date) {
        if (date == null) {
            // Null in gives null out.
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // The current year must be read before setTime replaces the calendar's time with the given
        // date.
        int i = calendar.get(1);
        calendar.setTime(date);
        // Dates in the current year are shown without the year.
        return i == calendar.get(1) ? this.shortDateFormat.format(date) : this.longDateFormat.format(date);
    }

    @Override
    public final Date oneYearAgo() {
        Date date = new Date();
        date.setTime(date.getTime() - this.oneYearMillis);
        return date;
    }
}
