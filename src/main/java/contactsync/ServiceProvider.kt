/*
 * Dagger factory that returns the provider's object cast to Job2 for kind 0 and to
 * TaskExecutorFactory for any other kind.
 */
package contactsync

import app.finances.SharedUtils

class ServiceProvider(val module: SharedUtils, val provider: javax.inject.Provider<*>, val kind: Int) :
    dagger.internal.Factory<Any> {
    override fun get(): Any {
        when (kind) {
            0 -> return provider.get() as Job2
            else -> return provider.get() as TaskExecutorFactory
        }
    }
}
