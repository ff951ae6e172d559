/*
 * Returns the object from the wrapped provider p0, cast to one of five types chosen by
 * switchingValue. Values 0 to 3 pick their own types, and every other value falls to
 * EligibilityRules.
 */
package app.di.providers

import app.cashier.CashierAccountClient
import app.companion.HiyaErrorHandler
import subjects.AuthDataSubject
import provisioning.EligibilityUpdateSubscriber
import provisioning.EligibilityRules
import util.provider.Provider

/** Provides the binding selected by [switchingValue]. */
class BindingProvider(private val module: UnusedHolder, private val p0: Provider<*>, private val switchingValue: Int) : app.inject.Provider<Any?> {

    /**
     * Each call asks p0 again. An object of the wrong type fails with ClassCastException at the
     * cast.
     */
    override fun get(): Any? =
        when (switchingValue) {
            0 -> p0.get() as HiyaErrorHandler
            1 -> p0.get() as AuthDataSubject
            2 -> p0.get() as CashierAccountClient
            3 -> p0.get() as EligibilityUpdateSubscriber
            else -> p0.get() as EligibilityRules
        }
}
