/*
 * Draws the action-menu button in a top-bar row on the account details screen. The click callback
 * is a MenuClickHandler over the menu visibility state and the action callback. It is kept in the
 * composer slot.
 */
package app.passwords

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

class MivaLorTopBarContent(
    val uiState: AccountDetailsUiState,
    val menuVisible: MutableState<Boolean>,
    val onAction: (String) -> Unit,
    changed: Int
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(
        scope: RowScope, 
        composer: Composer, 
        i: Int
    ) {
        // Masking with 81 keeps bits 0, 4 and 6. Only the value 16 in those bits can take the
        // first branch.
        if ((i and 81) == 16 && composer.h()) {
            composer.B()
        } else {
            val uiState = this.uiState
            // && binds tighter than ||, so editing hides the button only when it depends on
            // secondary actions. With hasActions true and editing true, the button still shows.
            if (uiState.hasActions() || !uiState.editing && uiState.hasSecondaryActions()) {
                composer.t(511388516)
                val menuVisible = this.menuVisible
                val stateChanged = composer.H(menuVisible)
                val onAction = this.onAction
                val anyChanged = stateChanged or composer.H(onAction)
                var remembered = composer.u()
                // The handler is rebuilt only when either input changed or the slot still holds
                // the empty marker. Otherwise the stored instance is reused.
                if (anyChanged || remembered === Composer.a_2.b) {
                    remembered = MenuClickHandler(menuVisible, onAction)
                    composer.n(remembered)
                }
                composer.G()
                androidx.compose.material3.i4_2.a(
                    remembered as Function0<Unit>,
                    Modifier.a_6.testTag("AccountDetailsScreenActionMenuButton"),
                    false, null, null, AccountDetailsIcons.menuIcon, composer, 196656, 28
                )
            }
        }
    }
}
