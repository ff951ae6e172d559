/*
 * Refreshes the master key form state with whether biometrics are registered, starting from a copy
 * of the current form flow state.
 */
package app.masterkey.setup

class SetupInitCoroutine(private val viewModel: MasterKeySetupViewModel) {
    suspend fun run() {
        viewModel.masterKeyFormState.value =
            viewModel.masterKeyFormFlow.state.value.copy(
                areBiometricsRegistered = viewModel.unlockResultHolder.checkBiometricsRegistered()
            )
    }
}
