package util

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/** Adds this subscription to [subscriptions], which unsubscribes it when it is cleared. */
fun Subscription.addSubscription(subscriptions: CompositeSubscription) {
    subscriptions.add(this)
}
