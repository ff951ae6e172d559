/*
 * Turns SSN details navigation events into navigation. Unless an operation is in progress, a back
 * request navigates up, or finishes the activity when there is no current back stack entry. After
 * a delete, an SSN result is stored under "id_document_result" and the stack is popped, and the
 * activity is finished with a snackbar message when nothing can be popped. An edit event opens the
 * add SSN route filled with the document id and number.
 */
package app.compose.screens

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavController
import alerts.identityMessage
import app.monitoring.items.UserInfoType
import app.ssn.details.SsnDetailsViewModel
import app.ssn.details.SsnNavigationEvent

internal class SsnEventHandler(
    private val navController: NavController,
    private val activity: ComponentActivity,
    private val inProgress: State<Boolean>,
    private val viewModel: SsnDetailsViewModel,
) : Function1<SsnNavigationEvent, Unit> {

    override fun invoke(event: SsnNavigationEvent) {
        if (event == SsnNavigationEvent.NavigateBack) {
            if (!inProgress.value) {
                // Without a current entry there is nothing to navigate up from, so the activity
                // itself is closed.
                if (this.navController.currentBackStackEntry == null) {
                    this.activity.finish()
                } else {
                    this.navController.navigateUp()
                }
            }
        } else if (event is SsnNavigationEvent.NavigateBackOnDelete) {
            val event = event as SsnNavigationEvent.NavigateBackOnDelete
            val currentBackStackEntry = this.navController.currentBackStackEntry
            currentBackStackEntry?.savedStateHandle?.set(
                "id_document_result",
                IdDocumentsResult(UserInfoType.SSN_NUMBER, false, event.isFailed)
            )
            // Nothing left to pop: hand the result back to the hosting activity
            if (!this.navController.popBackStack()) {
                val componentActivity = this.activity
                val intent = Intent()
                intent.putExtra(
                    "SNACKBAR_MESSAGE",
                    identityMessage(this.viewModel.alteFen, UserInfoType.SSN_NUMBER, false, event.isFailed)
                )
                // -1 equals Activity.RESULT_OK.
                componentActivity.setResult(-1, intent)
                this.activity.finish()
            }
        } else if (event is SsnNavigationEvent.NavigateToEdit) {
            val event = event as SsnNavigationEvent.NavigateToEdit
            // The placeholder segment is replaced as plain text, so document id 42 and number 9999
            // give add_social_security_number_screen/42/9999.
            this.navController.navigate(
                "add_social_security_number_screen/{document_id}/{arg_ssn_number}".replace(
                    "{document_id}/{arg_ssn_number}",
                    event.documentId + "/" + event.ssnNumber
                )
            )
        }
    }
}
