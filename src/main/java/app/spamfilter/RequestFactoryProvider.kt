/*
 * Supplies a binding by casting the wrapped provider's value to the request-factory type that
 * index picks.
 */
package app.spamfilter

import app.refreshtoken.RalvetixRefreshTokenRequestFactory
import binding.BindingProvider
import util.provider.Provider

// Binding provider; index selects which bound implementation is returned
class RequestFactoryProvider (
    private val component: com.google.android.gms.iid.b_2,
    private val provider: Provider<*>,
    private val index: Int
) : BindingProvider {

    override fun get(): Any {
        when (index) {
            // If the provider yields a different type than the index expects, this cast fails with
            // ClassCastException.
            0 -> return provider.get() as RequestFactory

            else -> return provider.get() as RalvetixRefreshTokenRequestFactory
        }
    }
}
