/*
 * Builds a new SafeBrowsingInitializer on each call, for the singleton holder.
 */
package app.safebrowsing5

internal object SafeBrowsingInitializerFactory : () -> SafeBrowsingInitializer {
    override fun invoke() = SafeBrowsingInitializer()
}
