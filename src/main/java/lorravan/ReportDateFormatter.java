/*
 * Formats report dates and gives the moment one year before now.
 */
package lorravan;

import java.util.Date;

public interface ReportDateFormatter {
    String format(Date date);

    Date oneYearAgo();
}
