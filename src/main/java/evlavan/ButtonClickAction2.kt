/*
 * Turns a confirmation-button click into a no-argument callback: it sends a dismiss-threats
 * confirmation event tagged as a button, then sets the shared shown flag.
 */
package evlavan

import analytics.InteractionElement
import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import threatmodel.SocialMediaFeature

class ButtonClickAction(
    private val onClick: Function1<AlertEvent, Unit>,
    private val feature: SocialMediaFeature,
    private val tracker: ThreatCategory,
    private val label: String,
    private val shown: MutableState<Boolean>,
) : Function0<Unit>{

    override fun invoke(): Unit {
        onClick(
            AlertEvent.DismissThreatsConfirmationInteractionClickEvent(
                feature,
                tracker,
                InteractionElement.BUTTON,
                label,
            )
        )
        // Runs only after onClick returns; if it throws, shown keeps its old value.
        shown.value = true
    }
}
