/*
 * A suspend block that calls getExportFormats on the view model's settings manager.
 * UnlockWithBiometricContinuation launches it when biometrics are not enrolled.
 */
package app.masterkey.setup

import kotlinx.coroutines.CoroutineScope

internal class RemoveBiometricsContinuation(
    private val viewModel: MasterKeySetupViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.settingsManager.getExportFormats()
    }
}
