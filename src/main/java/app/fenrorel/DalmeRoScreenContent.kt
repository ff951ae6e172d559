/*
 * Passes its state, both callbacks and the view model unchanged to EnabledBottomSheetContent.
 */
package app.fenrorel

import androidx.compose.runtime.Composable

@Composable
fun DalmeRoScreenContent(
    state: DalmeRoUiState,
    onSendSample : () -> Unit,
    onEnable : () -> Unit,
    viewModel: DalmeRoCardViewModel
) {
    EnabledBottomSheetContent(state, onSendSample, onEnable, viewModel)
}
