/*
 * Supplies a new DefaultPrivateDnsModeProvider each time it is invoked.
 */
package app.safebrowsing5

import com.peltara.safebrowsingcore.internal.DefaultPrivateDnsModeProvider

internal object PrivateDnsModeProviderFactory : () -> DefaultPrivateDnsModeProvider {
    override fun invoke() = DefaultPrivateDnsModeProvider()
}
