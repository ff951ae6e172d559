/*
 * Sets showNoPermissionBottomSheet in the call log uiState to the given flag through an atomic
 * update that leaves other fields unchanged.
 */
package app.navigation

import app.calllog4.CallLogViewModel
import kotlinx.coroutines.flow.update

class ShowNoPermissionBottomSheetReference(private val viewModel: CallLogViewModel) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean): Unit {
        viewModel.uiState.update { it.copy(showNoPermissionBottomSheet = show) }
    }
}
