/*
 * Runs when the primer's decline text button is pressed. It logs a click with the do-not-request
 * action, hides the dialog both locally and in the view model, and then writes a boolean
 * preference.
 */
package contactpermission

import androidx.compose.runtime.MutableState
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import analytics.views.ViewsClickEventData
import app.elrorio.ElroRioViewModel
import app.common.putBooleanPreference

internal class TextButtonClickAction(
    private val viewModel: ElroRioViewModel,
    private val text: String,
    val visibilityState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        val properties = ViewsClickEventData(
            AppScreen.CONTACT_PERMISSION_PRIMER.value,
            FlowStep.CALLS_AND_TEXTS.value,
            UiElementType.TEXT.type,
            text,
            UserAction2.DO_NOT_REQUEST_OS_NOTIFICATION_PERMISSION_PROMPT.value
        ).toMap()
        viewModel.clickAnalytics.tracker.trackClick(properties, false)
        // Clears the same two visibility flags as DismissAndResetAction.
        visibilityState.value = false
        viewModel.contactPermissionDialogVisible.value = false
        // Written after the dialog is hidden, into the view model's settings storage, with the
        // value true.
        putBooleanPreference(
            viewModel.settingsStorage.preferences,
            "is_need_to_show_contact_education_permission_dialog",
            true
        )
    }
}
