/*
 * Reports a close-X dismissal of the threats confirmation for one platform and threat category
 * through onEvent. It then sets the shared dismissed state to true, after the event has been sent.
 */
package evlavan

import androidx.compose.runtime.MutableState
import app.account.UiElementType
import app.calbetra.SocialPlatform

class CloseButtonAction(
    private val onEvent: (AlertEvent) -> Unit,
    private val siteKey: SocialPlatform,
    private val callbacks: ThreatCategory,
    private val dismissed: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        onEvent(
            AlertEvent.DismissThreatsConfirmationInteractionClickEvent(
                siteKey,
                callbacks,
                UiElementType.CLOSE_X,
                null
            )
        )
        dismissed.value = true
    }
}
