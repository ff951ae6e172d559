/*
 * Holds the shared set of refresh listeners, gathered from the service locator plus the starter
 * singleton, along with a logger and a volatile initialized flag. The companion object hands out
 * one instance, built by the factory.
 */
package app.safebrowsing5

import util.SingletonHolder
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import com.peltara.safebrowsingcore.internal.SafeBrowsingStarter

class SafeBrowsingInitializer {
    /**
     * A hash set, so iteration order is not the order listed here, and an object returned twice is
     * kept once.
     */
    val initializers: Set<UrlRefreshListener> = hashSetOf(
        ServiceLocator.get(SafeBrowsingComponent::class.java).getEventLogger(),
        ServiceLocator.get(SafeBrowsingComponent::class.java).getUsageInitializer(),
        ServiceLocator.get(SafeBrowsingComponent::class.java).getSettingsStore(),
        SafeBrowsingStarter.getInstance(),
        ServiceLocator.get(SafeBrowsingComponent::class.java).getRefreshListener()
    )

    val logger = LoggerFactory.getLogger(SafeBrowsingInitializer::class.java.name)

    @Volatile
    var initialized = false

    companion object : SingletonHolder<SafeBrowsingInitializer>(SafeBrowsingInitializerFactory)
}
