/*
 * Runs when the contact permission primer's confirm button is pressed. It records a click tagged
 * with the button text and the request-notification-permission action, then runs onConfirm.
 */
package contactpermission

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import analytics.views.ViewsClickEventData
import app.elrorio.ElroRioViewModel

internal class ShowNotificationPermissionAction(
    val viewModel: ElroRioViewModel,
    val text: String,
    val onConfirm: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val properties = ViewsClickEventData(
            AppScreen.CONTACT_PERMISSION_PRIMER.value,
            FlowStep.CALLS_AND_TEXTS.value,
            UiElementType.BUTTON.type,
            text,
            UserAction2.REQUEST_OS_NOTIFICATION_PERMISSION_PROMPT.value
        ).toMap()
        // Tracking is issued before onConfirm runs, so the click is recorded no matter what
        // onConfirm does.
        viewModel.clickAnalytics.tracker.trackClick(properties, false)
        onConfirm()
    }
}
