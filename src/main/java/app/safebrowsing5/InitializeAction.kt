/*
 * Calls refresh on each listener in the initializer's set, logging a warning for any that throws
 * and carrying on with the rest.
 */
package app.safebrowsing5

internal class InitializeAction(private val core: SafeBrowsingInitializer) : () -> Unit {
    override fun invoke() {
        core.initializers.forEach { listener ->
            runCatching { listener.refresh() }
                .onFailure { core.logger.warn("[SafeBrowsingCore] Failed to initialize $listener") }
        }
    }
}
