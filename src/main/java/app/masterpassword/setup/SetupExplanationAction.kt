/*
 * Handles the Set up now tap in the master password drawer by navigating to the setup explanation
 * and then logging the button click.
 */
package app.masterpassword.setup

import analytics.trackSettingsButton

/** Handles setup now button click from feature drawer. */
class SetupExplanationAction(
    private val onAction: (MasterPasswordAction) -> Unit,
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        onAction(MasterPasswordAction.NavigateToSetupExplanation)
        // Tracking runs after onAction, so an exception from navigation skips the log.
        viewModel.settingsClickAndViewEvents.trackSettingsButton(
            element = "Set up now",
            actionExpectation = null,
            screen = "master password setup - explanation screen",
            secondaryScreen = "set master password to enable feature drawer",
        )
    }
}
