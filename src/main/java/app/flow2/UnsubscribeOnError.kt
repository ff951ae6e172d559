/*
 * A function that unsubscribes the held subscription and ignores the throwable it receives.
 */
package app.flow2

import reactive.observers.r_2

internal class UnsubscribeOnError(
    private val subscription: r_2
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        subscription.unsubscribe()
    }
}
