/*
 * Immutable outcome of a subscription lookup: a required error code plus a list of subscriptions
 * that may be null.
 */
package com.peltara.breach;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class AppSubscriptionResult {

    public static AppSubscriptionResult create(
        ErrorCode errorCode,
        List<AppSubscription> appSubscriptions) {

        // A null errorCode makes the constructor throw NullPointerException; a null list is stored
        // as is.
        return new AppSubscriptionResultValue(errorCode, appSubscriptions);
    }

    public abstract ErrorCode failureReason();

    public abstract List<AppSubscription> appSubscriptions();
}
