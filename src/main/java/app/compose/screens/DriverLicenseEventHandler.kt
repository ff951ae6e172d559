/*
 * Turns driver license details events into navigation: going back, returning after a delete, or
 * opening the edit screen. After a delete, a result is stored on the current back stack entry's
 * saved state under "id_document_result" and the stack is popped. When nothing can be popped, the
 * activity is finished with a snackbar message in its result instead. Events other than these
 * three are ignored.
 */
package app.compose.screens

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavController
import alerts.identityMessage
import app.driverlicense2.DriverLicenseDetailsEvent
import app.driverlicense2.DriverLicenseDetailsViewModel
import app.monitoring.items.UserInfoType
import app.navigation.Screen

class DriverLicenseEventHandler(
    private val navController: NavController,
    private val isEdit: Boolean,
    private val activity: ComponentActivity,
    private val inProgress: State<Boolean>,
    private val viewModel: DriverLicenseDetailsViewModel
) : Function1<DriverLicenseDetailsEvent, Unit> {
    override fun invoke(event: DriverLicenseDetailsEvent) {
        when (event) {
            DriverLicenseDetailsEvent.NavigateBack -> {
                // A back request is dropped while inProgress is true; otherwise leaving is
                // delegated with isEdit and the activity.
                if (inProgress.value != true) {
                    IdDocumentsNavGraph.finishOrNavigateBack(navController, isEdit, activity)
                }
            }
            is DriverLicenseDetailsEvent.NavigateBackOnDelete -> {
                // Written before the pop; isSaved is false on this delete path and isFailed comes
                // from the event.
                navController.currentBackStackEntry?.savedStateHandle?.set(
                    "id_document_result",
                    IdDocumentsResult(
                        type = UserInfoType.DRIVER_LICENSE,
                        isSaved = false,
                        isFailed = event.isFailed
                    )
                )
                // Nothing left to pop: hand the result back to the hosting activity
                if (!navController.popBackStack()) {
                    activity.setResult(android.app.Activity.RESULT_OK, android.content.Intent().apply {
                        putExtra(
                            "SNACKBAR_MESSAGE",
                            identityMessage(
                                resources = viewModel.resources,
                                type = UserInfoType.DRIVER_LICENSE,
                                messageForCritical = false,
                                isFailed = event.isFailed
                            )
                        )
                    })
                    activity.finish()
                }
            }
            is DriverLicenseDetailsEvent.NavigateToEdit -> {
                // Slashes in the expiration date become dashes before the route is built, so
                // 12/2030 is passed as 12-2030, because a slash would split a route path segment;
                // a null date stays null.
                navController.navigate(
                    Screen.AddDriverLicenseScreen.buildRoute(
                        event.documentId,
                        event.driverLicenseNumber,
                        event.countryName,
                        event.countryCode,
                        event.stateName,
                        event.expirationDate?.replace('/', '-'),
                        event.monitoringGuid,
                        event.skippedValidation
                    )
                )
            }
            else -> {}
        }
    }
}
