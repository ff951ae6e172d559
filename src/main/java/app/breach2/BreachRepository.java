package app.breach2;

import java.util.Date;
import java.util.List;

/**
 * Interface for retrieving breaches and app subscriptions.
 */
public interface BreachRepository
{
    /**
     * Both result types below always carry a non-null failure reason, because their constructors
     * reject null.
     */
    BreachFailureReason determineFailureReason(List<AppSubscriptionBase> breachResult);

    /**
     * Fetches breaches for a particular breach source.
     *
     * @return an {@link BreachRetrieverResult} containing either the results or error information.
     */
    BreachRetrieverResult retrieveBreaches(String source, Date verificationDate, int timeoutInSeconds);

    /**
     * Fetches app subscriptions.
     *
     * @return an {@link AppSubscriptionResult} containing either the results or error information.
     */
    AppSubscriptionResult getAppSubscriptions();
}
