/*
 * Records a settings click labelled for the master-password-required fallback each time it is
 * invoked.
 */
package app.masterpassword.setup

/** Logs master password fallback drawer. */
class LogMasterPasswordFallbackAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.trackSettingsClick("set master password to enable feature")
    }
}
