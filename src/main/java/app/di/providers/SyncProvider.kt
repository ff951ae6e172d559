/*
 * Casts the object from p0 to one of three types picked by switchingValue. Values 0 and 1 go
 * through provideImpl and are returned as a Callback. Any other value returns an AuthDataSubject.
 */
package app.di.providers

import app.contacts.sync.ContactsPermissionSyncObserver
import app.init2.Callback
import app.marketing.MarketingHeroCardsParser
import subjects.AuthDataSubject
import util.provider.Provider

/** Provides the binding selected by [switchingValue]. */
class SyncProvider(private val module: UnusedHolder, private val p0: Provider<*>, private val switchingValue: Int) : app.inject.Provider<Any?> {

    override fun get(): Any? =
        when(switchingValue) {
            // provideImpl reads switchingValue again, so 0 and 1 still give different types.
            0 -> provideImpl()
            1 -> provideImpl()
            else -> p0.get() as AuthDataSubject
        }

    /**
     * Value 0 gives MarketingHeroCardsParser. Any other value that reaches here, which from get is
     * only 1, gives ContactsPermissionSyncObserver.
     */
    private fun provideImpl(): Callback {
        when (switchingValue) {
            0 -> {
                return p0.get() as MarketingHeroCardsParser
            }
            else -> return p0.get() as ContactsPermissionSyncObserver
        }
    }
}
