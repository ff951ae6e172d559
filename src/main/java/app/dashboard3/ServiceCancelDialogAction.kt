/*
 * Receives a title once it is ready and publishes an ineligibility bottom sheet state built from
 * the self-heal reason code. It then clears the view and may also start the cancel-subscription
 * flow.
 */
package app.dashboard3

import app.items.InEligibleBottomSheetData
import app.items.messageResIdFor
import app.provisioning5.SelfHealingEligibility
import com.att.mobilesecurity.R

internal class ServiceCancelDialogAction(
    private val presenter: DashboardPresenterImpl,
    private val state: SelfHealingEligibility.SelfHealIneligible
) : (String?) -> Unit {
    override fun invoke(llmTitle: String?) {
        with(presenter) {
            selfHealingUiState.value = InEligibleBottomSheetData(
                messageResIdFor(state.ineligibleReasonCode),
                llmTitle!!,
                state.ineligibleReasonCode.value
            )
            view.showEmpty()
            // Only carrier-agnostic premium states send the cancel event and make the permission
            // call. All other states stop after the view is cleared.
            if (state.isCarrierAgnosticPremium) {
                val currentFlowName = dashboardNameResolver.getCurrentScreenName()
                val dashboardName = dashboardNameResolver.getDashboardName()
                cancelSubscriptionEvent.send(
                    currentFlowName,
                    dashboardName,
                    applicationContext.getString(R.string.self_healing_cancel_subscription_dialog_title),
                    applicationContext.getString(R.string.self_healing_cancel_subscription_dialog_message_no_service)
                )
                view.runWithPermission(R.string.self_healing_cancel_subscription_dialog_message_no_service, null)
            }
        }
    }
}
