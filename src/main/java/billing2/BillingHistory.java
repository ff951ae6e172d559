/*
 * Read-only view of one billing transaction. The record's equals compares against any subclass
 * through these getters.
 */
package billing2;

import java.util.Date;

public abstract class BillingHistory {

    public abstract double getAmount();

    public abstract String getBillingType();

    public abstract String getCountryCode();

    public abstract Date getCreatedAt();

    public abstract String getHumanizedAmount();

    public abstract String getStatus();

    public abstract String getTransactionId();
}
