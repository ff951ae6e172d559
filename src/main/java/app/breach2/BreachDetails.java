/*
 * Abstract pairing of a BreachFailureReason report with interactor records.
 */
package app.breach2;

import java.util.List;

public abstract class BreachDetails {
    public abstract BreachFailureReason getDetailReport();

    public abstract List<BreachServicesInteractor> getRecords();
}
