/*
 * Passes its six arguments unchanged and in the same order to MasterKeyLoginDialogHost, adding no
 * state or layout of its own.
 */
package app.masterpassword.setup

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

@Composable
fun MasterKeyLoginSheetWrapper(scope: CoroutineScope, state: SettingsUiState, viewModel: SettingsViewModel, onVisibilityChanged: (Boolean) -> Unit, sheetState: SheetState, onEvent: (MasterKeyAction) -> Unit) {

    MasterKeyLoginDialogHost(scope, state, viewModel, onVisibilityChanged, sheetState, onEvent)
}
