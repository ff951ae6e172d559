package reactive.observers;

/**
 * A subscription that can be unsubscribed.
 */
public interface Subscription {

    /**
     * Returns {@code true} if this {@code Subscription} has been unsubscribed from, {@code false} otherwise.
     *
     * @return {@code true} if this {@code Subscription} has been unsubscribed
     */
    boolean isUnsubscribed();

    /**
     * Unsubscribes this {@code Subscription}.
     */
    void unsubscribe();
}
