/*
 * Gets the object from the wrapped provider and casts it according to kind. Kind 0 must yield a
 * LoggingComponent. Every other value, including negatives, must yield a SpamNotifier. A provider
 * returning another type fails with a ClassCastException.
 */
package app.welviro

import app.di.components.ServiceLocator
import app.logging.LoggingComponent
import app.notify.SpamNotifier

class ServiceProviderFactory(
        val module: ServiceLocator,
        implProvider: ro0.d_2<*>,
        val kind: Int
) : ro0.d_2<Any> {

    /**
     * Assigning here means the ro0.d_2 argument is a javax.inject.Provider.
     */
    val implProvider: javax.inject.Provider<*> = implProvider

    // kind selects which implementation is handed out.
    override fun get() : Any {
        when (kind) {
            0 -> {
                val obj2: LoggingComponent = implProvider.get() as LoggingComponent
                return obj2
            }
            else -> {
                val obj: SpamNotifier = implProvider.get() as SpamNotifier
                return obj
            }
        }
    }
}
