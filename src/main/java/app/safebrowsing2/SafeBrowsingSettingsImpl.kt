/*
 * Reads and writes the enabled flag through a holder; each write stores a new setting holding only
 * that flag, replacing the previous one.
 */
package app.safebrowsing2

import app.safebrowsing5.HolderProvider
import app.safebrowsing5.SafeBrowsingSetting

class SafeBrowsingSettingsImpl(
    private val safeBrowsingSettingsStore: HolderProvider<SafeBrowsingSetting>,
) : SafeBrowsingSettings {
    override fun isEnabled() = safeBrowsingSettingsStore.get().enabled
    override fun setEnabled(enabled: Boolean) = safeBrowsingSettingsStore.set(SafeBrowsingSetting(enabled))
}
