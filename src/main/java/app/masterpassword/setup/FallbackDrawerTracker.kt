/*
 * Reports an interaction with the notification primer fallback drawer, fixing secondaryScreen and
 * passing the caller's three strings through.
 */
package app.masterpassword.setup

import analytics.trackInteraction

/** Tracks fallback drawer element interactions. */
class FallbackDrawerTracker(
    private val viewModel: SettingsViewModel,
) : (String, String, String) -> Unit {
    /**
     * The order is elementText, interaction, objectType, and all three are plain Strings, so
     * callers must match it.
     */
    override fun invoke(
        elementText: String,
        interaction: String,
        objectType: String,
    ) {
        viewModel.settingsClickAndViewEvents.trackInteraction(
            objectType = objectType,
            elementText = elementText,
            secondaryScreen = "enable notification primer fallback drawer",
            interaction = interaction,
        )
    }
}
