/*
 * Abstract pairing of a BreachFailureReason report with breach entries.
 */
package app.breach2;

import java.util.List;

public abstract class BreachSummary {
    public abstract BreachFailureReason getSummaryReport();

    public abstract List<Breach> getEntries();
}
