/*
 * Abstract getters for the subscription list and failure reason that result equality uses.
 */
package app.breach2;

import java.util.List;

public abstract class AppSubscriptionResultBase {
    public abstract List<AppSubscriptionBase> getAppSubscriptionList();

    public abstract BreachFailureReason getBreachFailureReason();
}
