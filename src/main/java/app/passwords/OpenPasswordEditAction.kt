/*
 * Click handler that, when offline, only switches the view model into its loading state. Otherwise
 * it records analytics, stores the current document id on the activity intent and navigates to the
 * add/edit route built from that id.
 */
package app.passwords

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.navigation.Screen

/**
 * Opens the add/edit password screen.
 */
class OpenPasswordEditAction(private val viewModel: PasswordAccountViewModel,
                             private val activity: ComponentActivity,
                             private val navController: NavController,
                             private val documentState: MutableState<DetailPasswordAccountState>
): () -> Unit {
    override fun invoke() {
        if (viewModel.isOffline()) {
            viewModel.setLoading(true)
        }
        else {
            viewModel.trackScreenView(Screen.PasswordAccountAddEditScreen.instance)
            viewModel.trackDetailsButton(true)
            activity.intent?.putExtra("document_id", documentState.value.currentDocumentId)
            // This is plain text substitution, so an id of 42 yields password_account_add_edit/42.
            // The id is not URL-encoded.
            val addEditScreenRoute = "password_account_add_edit/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentState.value.currentDocumentId)
            navController.navigate(addEditScreenRoute)
        }
    }
}
