package app.masterpassword.setup

/** Logs a click on the notification primer fallback. */
class LogNotificationFallbackAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        // Only records analytics; nothing here changes the UI state.
        viewModel.trackSettingsClick("enable notification primer fallback")
    }
}
