package app.masterpassword.setup

import kotlinx.coroutines.flow.update
import vault.ExportResult

class BiometricsClickHandler(val viewModel: SettingsViewModel) {

    /** Body of the coroutine started when biometrics is clicked; turns biometrics off in the state on an error. */
    suspend fun run() {
        val formatsResult = viewModel.settingsManager.getExportFormats()
        // Only an Error result changes the state; any other result leaves isBiometricsEnabled as
        // it was.
        if (formatsResult is ExportResult.Error) {
            viewModel.uiState.update { state ->
                state.copy(
                    isBiometricsEnabled = false
                )
            }
        }
    }
}
