package app.subscription2;

/**
 * Makes the subscription groups that presenters and handlers keep their subscriptions in.
 */
public final class SubscriptionGroups {
    private SubscriptionGroups() {
    }

    public static SubscriptionGroup create() {
        return new SubscriptionGroup();
    }
}
