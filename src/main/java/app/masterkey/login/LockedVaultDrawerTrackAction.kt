/*
 * Turns a drawer analytics event and the checkbox value into one UI-interaction log on the view
 * model's analytics object. Three local functions pick the object type, the element text and the
 * interaction from the event. CLOSE_DRAWER, CANCEL and UNDERSTAND_AND_CONTINUE have entries, and
 * any other event gets the string "null" in all three.
 */
package app.masterkey.login

import analytics.views.AnalyticsEvent
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2 as UserInteraction
import app.masterkey.setup.MasterKeySetupViewModel

class LockedVaultDrawerTrackAction(
    private val viewModel: MasterKeySetupViewModel
) : (
    AnalyticsEvent, Boolean
) -> Unit {
    override fun invoke(action: AnalyticsEvent, checked: Boolean) {
        fun objectType() = when (action) {
            AnalyticsEvent.CLOSE_DRAWER -> UiElementType.CLOSE_X.type
            AnalyticsEvent.CANCEL -> UiElementType.TEXT.type
            AnalyticsEvent.UNDERSTAND_AND_CONTINUE -> UiElementType.BUTTON.type
            else -> "null"
        }

        fun elementText() = when (action) {
            AnalyticsEvent.CLOSE_DRAWER -> "null"
            AnalyticsEvent.CANCEL -> "Cancel"
            AnalyticsEvent.UNDERSTAND_AND_CONTINUE -> "Understand and continue"
            else -> "null"
        }

        fun userAction() = when (action) {
            // CANCEL logs the same interaction as CLOSE_DRAWER, so only the object type and the
            // element text tell them apart.
            AnalyticsEvent.CLOSE_DRAWER, AnalyticsEvent.CANCEL -> UserInteraction.CLOSE_DRAWER.value
            AnalyticsEvent.UNDERSTAND_AND_CONTINUE -> UserInteraction.USE_WITH_LOCKED_VAULT.value
            else -> "null"
        }

        // The screen and the element location are fixed. The checkbox value goes into the metadata
        // as text, so true is sent as "true".
        viewModel.idAndPasswordAnalyticsEvent.logUiInteraction(
            screenName = AppScreen.UNLOCK_VAULT_SIGN_IN.value,
            objectType = objectType(),
            elementText = elementText(),
            interaction = userAction(),
            elementLocation = "using app with a locked vault education drawer",
            metadata = mapOf(
                "do_not_remind_me_again" to checked.toString()
            )
        )
    }
}
