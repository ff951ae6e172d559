/*
 * Has the (Composer, Int) -> Unit shape and replays AddServiceBottomSheet with the state, view
 * model and three callbacks it captured. It ORs bit 1 into the captured changed value and passes
 * that through updateChangedFlags, ignoring the flags argument it receives.
 */
package app.addservice

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class BreachNewsContentLambda(
    private val state: AddServiceUiState,
    private val viewModel: BreachNewsViewModel,
    private val onVisibilityChange: (Boolean) -> Unit,
    private val onCloseClick: () -> Unit,
    private val onAddClick: () -> Unit,
    private val changed: Int,
) : (
    Composer,
    Int,
) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        AddServiceBottomSheet(
            state,
            viewModel,
            onVisibilityChange,
            onCloseClick,
            onAddClick,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
