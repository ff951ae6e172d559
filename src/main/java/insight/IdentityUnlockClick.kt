/*
 * Click handler for the unlock button on the identity and password card: it logs an analytics
 * event, then sends a Hidden screen state.
 */
package insight

import app.account.UiElementType
import app.account.AppScreen

class IdentityUnlockClick(
    val onEvent: (ScreenState) -> Unit,
    val onAnalytics: (String, String, String, String) -> Unit
) : () -> Unit {
    override fun invoke(): Unit {
        onAnalytics(
            "Unlock Advanced",
            UiElementType.BUTTON.type,
            "identity and password card",
            AppScreen.UPGRADE_TO_ADVANCE_SCREEN.value
        )
        // Analytics is sent before the state change, so the click is logged even if hiding the
        // screen tears this handler's owner down.
        onEvent(ScreenState.Hidden.INSTANCE)
    }
}
