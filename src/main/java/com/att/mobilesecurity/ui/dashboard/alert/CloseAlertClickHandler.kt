/*
 * Handles the close button on the current alert. For a social media alert, it sends a dismiss
 * analytics event with the platform key and risk category label taken from the alert's source and
 * category. Other alert types, and the case where there is no current alert, do nothing.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import app.account.FlowStep
import app.account.UiElementType
import evlavan.toPlatformKey
import evlavan.toThreatCategory

class CloseAlertClickHandler(private val viewModel: AlertListViewModel) : () -> Unit {

    override fun invoke() {
        val currentAlert = viewModel.currentState() ?: return
        when (val alertType = currentAlert.type) {
            is DashboardAlert.MaliciousAppAlert -> {
                // Nothing to do
            }

            is DashboardAlert.MaliciousFileAlert -> {
                // Nothing to do
            }

            is DashboardAlert.BreachAlert -> {
                // Nothing to do
            }

            is DashboardAlert.DataBreachReportAlert -> {
                // Nothing to do
            }

            is DashboardAlert.SocialMediaBreachAlert -> {
                val smmAlert = alertType.socialMediaMonitoringAlert
                val platform = smmAlert.source.toPlatformKey()
                val riskCategory = smmAlert.category.toThreatCategory().label

                // A close sends no action detail or reason. The keep-unresolved handler sends the
                // button text and a fixed reason instead.
                viewModel.socialMediaMonitoringClickEvents.dismissAlert(
                    flowStep = FlowStep.HOME_DASHBOARD,
                    platform = platform,
                    riskCategory = riskCategory,
                    actionDetail = null,
                    reason = null,
                    elementType = UiElementType.CLOSE_X
                )
            }

            else -> {
                // Default: do nothing
            }
        }
    }
}
