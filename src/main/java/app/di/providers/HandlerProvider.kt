/*
 * Casts the object from p0 to one of three types picked by switchingValue. Values 0 and 1 pick
 * their own types, and any other value yields RenviRenIdStore.
 */
package app.di.providers

import app.contacts.ui.MyContactsStateRepository
import app.premium.transition.ProvisioningController
import renviren.RenviRenIdStore
import util.provider.Provider

/** Provides the binding selected by [switchingValue]. */
class HandlerProvider(private val module: UnusedHolder, private val p0: Provider<*>, private val switchingValue: Int) : app.inject.Provider<Any?> {
    /**
     * p0 is queried on every call. A type mismatch throws ClassCastException.
     */
    override fun get(): Any? =
        when(switchingValue) {
            0 -> p0.get() as MyContactsStateRepository
            1 -> p0.get() as ProvisioningController
            else -> p0.get() as RenviRenIdStore
        }
}
