/*
 * Handles insurance navigation events. A back request navigates up unless an operation is in
 * progress, and a back-with-result event stores a health insurance result under the event's key on
 * the current back stack entry before popping.
 */
package app.compose.screens

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.alert3.InsuranceEvent
import app.monitoring.items.UserInfoType

internal class IdDocumentEventHandler(private val navController: NavController, private val inProgress: State<Boolean>) : Function1<InsuranceEvent, Unit> {

    override fun invoke(insuranceEvent: InsuranceEvent) {
        if (insuranceEvent == InsuranceEvent.NavigateBack) {
            if (!this.inProgress.value) {
                this.navController.navigateUp()
            }
        } else if (insuranceEvent is InsuranceEvent.NavigateBackWithResult) {
            val insuranceEvent = insuranceEvent as InsuranceEvent.NavigateBackWithResult
            val currentBackStackEntry = this.navController.currentBackStackEntry
            // isSaved is true here, unlike the delete paths; isFailed comes from the event.
            currentBackStackEntry?.savedStateHandle?.set(
                insuranceEvent.resultKey,
                IdDocumentsResult(UserInfoType.HEALTH_INSURANCE_NUMBER, true, insuranceEvent.isFailed)
            )
            this.navController.popBackStack()
        }
    }
}
