/*
 * Suspends until awaitReady returns, then records one screen view of the contact permission primer
 * in the calls and texts flow step.
 */
package contactpermission

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import app.elrorio.ElroRioViewModel
import app.lifecycle.awaitReady

internal class ContactPermissionPrimerCoroutine internal constructor(
    val viewModel: ElroRioViewModel
) {
    suspend operator fun invoke() {
        awaitReady()
        // The screen name string and the event data map are passed separately; the data is
        // flattened with toMap first.
        viewModel.screenAnalytics.tracker.trackScreen(
            "Calls and Texts Screen",
            ScreenViewEventData(
                screen = AppScreen.CONTACT_PERMISSION_PRIMER.value,
                flowStep = FlowStep.CALLS_AND_TEXTS.value,
                uiElementType = UiElementType.SCREEN.type,
            ).toMap(),
            false
        )
    }
}
