/*
 * Pairs a required failure reason with an optional list of app subscriptions, giving value
 * equality and hashing against any AppSubscriptionResultBase.
 */
package app.breach2;

import java.util.ArrayList;
import java.util.List;

public final class AppSubscriptionResult extends AppSubscriptionResultBase {

    public final BreachFailureReason breachFailureReason;
    public final List<AppSubscriptionBase> appSubscriptionList;

    public AppSubscriptionResult(BreachFailureReason breachFailureReason, ArrayList<AppSubscriptionBase> appSubscriptionList) {
        // Only the reason is checked; a null list is accepted and the given list is stored by
        // reference, so later changes to it show through the getter.
        if (breachFailureReason == null) {
            throw new NullPointerException("Null breachFailureReason");
        } else {
            this.breachFailureReason = breachFailureReason;
            this.appSubscriptionList = appSubscriptionList;
        }
    }

    @Override
    public final BreachFailureReason getBreachFailureReason() {
        return this.breachFailureReason;
    }

    @Override
    public final List<AppSubscriptionBase> getAppSubscriptionList() {
        return appSubscriptionList;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AppSubscriptionResultBase) {
            AppSubscriptionResultBase that = (AppSubscriptionResultBase) o;
            // The reason needs no null guard because the constructor rejects null; the list is
            // compared null-safely with List.equals, which checks elements in order.
            return breachFailureReason.equals(that.getBreachFailureReason())
                    && (this.appSubscriptionList == null ? that.getAppSubscriptionList() == null : this.appSubscriptionList.equals(that.getAppSubscriptionList()));
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int h$ = 1;
        h$ *= 1000003;
        // Same 1000003 multiply-and-XOR mix as the other value classes; a null list adds 0.
        h$ ^= breachFailureReason.hashCode();
        h$ *= 1000003;
        h$ ^= (appSubscriptionList == null) ? 0 : appSubscriptionList.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "AppSubscriptionResult{" + "breachFailureReason=" + breachFailureReason + ", appSubscriptionList=" + appSubscriptionList + "}";
    }
}
