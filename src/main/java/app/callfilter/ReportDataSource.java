/*
 * Declares report access for one phone number: submitting a report with a category id and message,
 * reading counts and categories, and fetching at most maxResults reports.
 */
package app.callfilter;

import com.quavidex.client.companion.data.PhoneNumber;
import com.quavidex.client.companion.data.ReportCategory;
import com.quavidex.client.companion.data.ReportCounts;
import com.quavidex.client.companion.exception.HiyaException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

public interface ReportDataSource {
    /**
     * No checked exception is declared, so an implementation can signal a failed submission only
     * by an unchecked one.
     */
    void submitReport2(PhoneNumber phoneNumber,
                       int categoryId,
                       String message);

    ReportCounts fetchReportCounts(final PhoneNumber phoneNumber)
        throws HiyaException, IOException;

    Set<ReportCategory> fetchCategories() throws HiyaException, IOException;

    ArrayList fetchReports(final PhoneNumber phoneNumber, final int maxResults)
        throws HiyaException, IOException;
}
