/*
 * Destination content for adding or validating an email. It reads the document id, email, a
 * skipped-validation flag and a monitoring guid from the route arguments. It then resolves an
 * EmailDetailsComponent and gets a PersonalInformationViewModel. That view model is scoped to the
 * parent graph's entry when the destination sits in one, and otherwise to this entry. When the
 * arguments are valid they seed the view model's addEmailState. The saving flow then gates back
 * presses and goes, with the controller, to the navigation handler.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile2.findActivity
import app.addemail.AddEmailScreen
import app.addemail.EmailDetailsComponent
import personalinfo.PersonalInformationViewModel
import com.att.mobilesecurity.compose.idpassword.personal.PersonalComponent
import app.util.isValidValue
import app.util.PIISharedUtils
import app.navigation.DismissDialogAction
import app.navigation.ActivityFinishAction
import app.navigation.NavEventHandler2
import kotlinx.coroutines.flow.update

class EmailValidationComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // Missing arguments become the NO_VALUE placeholder rather than null, so the validity
        // check below needs no null handling.
        val documentId = backStackEntry.arguments?.getString("DOCUMENT_ID") ?: "NO_VALUE"
        val email = backStackEntry.arguments?.getString("EMAIL") ?: "NO_VALUE"
        // Null when absent; toBoolean yields true only for the text true, ignoring case, so any
        // other text gives false.
        val validationSkipped = backStackEntry.arguments?.getString("arg_email_validation_skipped")?.toBoolean()
        val monitoringGuid = backStackEntry.arguments?.getString("arg_email_monitoring_guid")

        val component =
            (personalComponent() as PersonalComponent)
                .lifecycleOwner
                .resolve(EmailDetailsComponent.Factory::class.java)
                .withArgs(PIISharedUtils(0))
                .get() as EmailDetailsComponent

        // Shares the view model with the parent graph's entry when there is one
        val route = backStackEntry.destination.parent?.route

        // Both branches use different factory classes over the same component; only the store
        // owner differs.
        val viewModel: PersonalInformationViewModel = if (route == null) {
            viewModel(factory = EmailViewModelFactory(component))
        } else {
            // Remembered per back stack entry so the lookup is not repeated on every
            // recomposition; getBackStackEntry throws if no entry with that route is on the back
            // stack.
            val parentEntry = remember(backStackEntry) { navController.getBackStackEntry(route) }
            viewModel(viewModelStoreOwner = parentEntry, factory = ParentEmailViewModelFactory(component))
        }

        if (isValidValue(documentId) && isValidValue(email)) {
            // This runs on every recomposition while both values are valid, rewriting these fields
            // each time; an absent skipped flag counts as false.
            viewModel.addEmailState.update {
                it.copy(
                    email = email,
                    documentId = documentId,
                    saveButtonEnabled = true,
                    skippedValidation = monitoringGuid,
                    isShowErrorDialog = validationSkipped ?: false
                )
            }
        }

        // Collected as Compose state so that a change in saving recomposes the back handler and
        // the navigation handler input.
        val isLoading = viewModel.saving.collectAsState()
        // Swallows back presses while saving
        BackHandler(isLoading.value) {}
        val activity = LocalContext.current.findActivity()

        AddEmailScreen(
            viewModel = viewModel,
            onDismissDialog = DismissDialogAction(viewModel),
            onFinish = ActivityFinishAction(activity),
            onNavigate = NavEventHandler2(navController, backStackEntry, isLoading)
        )

    }

}
