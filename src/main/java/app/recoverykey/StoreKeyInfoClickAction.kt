/*
 * Handles an info icon click on the store recovery key screen: it sets infoShownState to true,
 * then reports an open-explanation user action tagged with the screen and the info icon element
 * type.
 */
package app.recoverykey

import app.account.AppScreen
import app.account.UiElementType
import analytics.UserAction
import androidx.compose.runtime.MutableState
import recoverykeymodel.RecoveryKeyViewModel

private class StoreKeyInfoClickAction(
    private val viewModel: RecoveryKeyViewModel,
    private val infoShownState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        infoShownState.value = true
        viewModel.trackUserAction(
            AppScreen.STORE_RECOVERY_KEY.value,
            UiElementType.INFO_ICON.type,
            UserAction.OPEN_RECOVERY_KEY_EXPLANATION.value
        )
    }
}
