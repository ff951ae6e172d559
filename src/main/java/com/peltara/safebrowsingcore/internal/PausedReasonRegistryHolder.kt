package com.peltara.safebrowsingcore.internal

import app.safebrowsing5.Listener
import app.safebrowsing5.SafeBrowsingSetting
import app.safebrowsing5.Sink

/**
 * Hands out the listeners of the safe-browsing setting, which the pause aggregator follows to
 * know whether pause reasons count: the shared SafeBrowsingSettingsRegistry.
 */
object PausedReasonRegistryHolder {
    fun get(): Listener<Sink<SafeBrowsingSetting>> = SafeBrowsingSettingsRegistry.getInstance()
}
