/*
 * Adapts Compose's (Composer, Int) content slot to EnabledBottomSheetContent, passing the captured
 * arguments and forcing bit 1 into the changed flags through updateChangedFlags.
 */
package app.fenrorel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DalmeRoContentLambda(val uiState: DalmeRoUiState, val onPrimaryClick: () -> Unit, val onSecondaryClick: () -> Unit, val viewModel: DalmeRoCardViewModel, val changed: Int) : Function2<Composer, Int, Unit> {


    override fun invoke(composer: Composer, changedFlags: Int) {
        EnabledBottomSheetContent(uiState, onPrimaryClick, onSecondaryClick, viewModel, composer, updateChangedFlags(changed or 1))
    }
}
