/*
 * Fetches an object from p0 and casts it to one of five implementation types picked by
 * switchingValue. Values 0 to 3 map to their own types, and any other value to
 * ServiceEligibilityManager.
 */
package app.di.providers

import app.contacts.sync.ContactsCleanup
import app.premium.transition.ProvisioningController
import app.registration.body.RequestBodyBuilder
import provisioning.ServiceEligibilityManager
import util.provider.Provider

/** Provides the implementation selected by [switchingValue]. */
class ImplProvider2(private val module: UnusedHolder, private val p0: Provider<*>, private val switchingValue: Int) : app.inject.Provider<Any?> {

    /**
     * The cast only checks the type; the object returned is whatever p0 supplies on this call.
     */
    override fun get(): Any? =
        when(switchingValue) {
            0 -> p0.get() as ContactsCleanup
            1 -> p0.get() as RequestBodyBuilder
            2 -> p0.get() as InAppMessageHandler
            3 -> p0.get() as ProvisioningController
            else -> p0.get() as ServiceEligibilityManager
        }
}
