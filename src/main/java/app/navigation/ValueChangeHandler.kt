/*
 * Stores the typed master key, clears any master key error and enables export only when
 * isExportInputValid accepts the new key.
 */
package app.navigation

import quaretor.QuareTorDataViewModel

internal class ValueChangeHandler(private val viewModel: QuareTorDataViewModel) : Function1<String, Unit> {
    override fun invoke(masterKey: String) = with(viewModel) {
        mutableUiState.value = uiState.value.copy(
            masterKey = masterKey,
            masterKeyError = "",
            isExportEnabled = isExportInputValid(masterKey)
        )
    }
}
