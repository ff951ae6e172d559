/*
 * Click handler for the network card's unlock button: it logs an analytics event, then sends a
 * Hidden screen state to onEvent.
 */
package insight

import app.account.UiElementType
import app.account.AppScreen

class NetworkUnlockClick(
    val onEvent: (ScreenState) -> Unit,
    val onAnalytics: (String, String, String, String) -> Unit
) : () -> Unit {
    override fun invoke(): Unit {
        onAnalytics(
            "Unlock Advanced",
            UiElementType.BUTTON.type,
            "network card",
            AppScreen.UPGRADE_TO_ADVANCE_SCREEN.value
        )
        onEvent(ScreenState.Hidden.INSTANCE)
    }
}
