package autofill3

import androidx.appcompat.app.AppCompatActivity

import app.account.UiElementType
import tracking.UserAction

/**
 * Closes the autofill activity and tracks the back button interaction.
 */
class CloseDrawerAction(
    private val activity: AppCompatActivity,
    private val viewModel: AutoFillViewModel,
) : () -> Unit {
    override fun invoke() {
        // finish() does not stop this method, so the back-button event is still tracked.
        activity.finish()
        viewModel.trackSearchInteraction(
            UserAction.CLOSE_DRAWER.value,
            UiElementType.BACK_BUTTON.type,
        )
    }
}
