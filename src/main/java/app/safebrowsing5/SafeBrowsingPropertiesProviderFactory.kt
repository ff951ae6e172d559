/*
 * Supplies a new DefaultSafeBrowsingPropertiesProvider each time, wherever a no-argument function
 * is expected.
 */
package app.safebrowsing5

import com.peltara.safebrowsingcore.internal.DefaultSafeBrowsingPropertiesProvider

internal object SafeBrowsingPropertiesProviderFactory : () -> DefaultSafeBrowsingPropertiesProvider {
    override fun invoke() = DefaultSafeBrowsingPropertiesProvider()
}
