/*
 * Handles the edit action on the account details screen. When offline it only sets the loading
 * flag. When online it logs an analytics event, stores the current document id on the activity
 * intent and navigates to the add/edit route for that id.
 */
package app.passwords

import app.account.AccountDetailsData
import app.account.AppScreen
import app.account.UiElementType
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import events.logEvent

class EditAccountClickAction(
    private val viewModel: PasswordAccountViewModel,
    private val activity: ComponentActivity,
    private val navController: NavController,
    private val documentState: MutableState<DetailPasswordAccountState>,
) : () -> Unit {
    override fun invoke() {
        if (viewModel.isOffline()) {
            // Offline, no analytics event and no navigation happen; the loading flag is the only
            // effect.
            viewModel.setLoading(true)
        } else {
            val details = AccountDetailsData(viewModel.detailState.uiState.value)
            viewModel.elementAnalyticsLogger.logEvent(
                screen = AppScreen.ACCOUNT_DETAILS.value,
                uiElement = "Update password",
                uiElementType = UiElementType.BUTTON.type,
                uiValue = "edit account info screen",
                attribute = details.toDetailsMap(),
            )
            // The safe call skips the extra when the activity has no intent, but navigation still
            // proceeds.
            activity.intent?.putExtra("document_id", documentState.value.currentDocumentId)
            // The placeholder is replaced as plain text. For example, id "abc" gives the route
            // "password_account_add_edit/abc".
            navController.navigate("password_account_add_edit/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentState.value.currentDocumentId))
        }
    }
}
