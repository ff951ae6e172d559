/*
 * Dagger factory that returns the provider's object, cast to ContactsSyncChangesObserver for kind
 * 0 and to HiyaPhoneNumberParser otherwise; a wrong type throws ClassCastException.
 */
package contactsync

import app.finances.SharedUtils
import app.hiya2.HiyaPhoneNumberParser

class ComponentProvider(val module: SharedUtils, val provider: javax.inject.Provider<*>, val kind: Int) :
    dagger.internal.Factory<Any> {
    override fun get(): Any {
        when (kind) {
            0 -> return provider.get() as ContactsSyncChangesObserver
            else -> return provider.get() as HiyaPhoneNumberParser
        }
    }
}
