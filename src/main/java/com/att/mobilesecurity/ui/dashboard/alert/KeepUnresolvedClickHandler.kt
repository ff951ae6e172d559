/*
 * Handles the keep-unresolved choice on the current alert. For a social media alert, it sends a
 * dismiss analytics event that includes the tapped element's text and a fixed reason. Other alert
 * types do nothing.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import app.account.FlowStep
import app.account.UiElementType
import evlavan.toPlatformKey
import evlavan.toThreatCategory

class KeepUnresolvedClickHandler(private val viewModel: AlertListViewModel) : (String) -> Unit {

    override fun invoke(elementText: String) {
        // When offline, the handler only turns on the loading flag and returns, so it sends no
        // event and does not read the current alert.
        if (viewModel.isOffline()) {
            viewModel.setDataLoading(true)
            return
        }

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
                // This is the same dismiss event the close handler sends, but with a button
                // element type, the given text as the action detail, and a reason string.
                viewModel.socialMediaMonitoringClickEvents.dismissAlert(
                    flowStep = FlowStep.HOME_DASHBOARD,
                    platform = platform,
                    riskCategory = riskCategory,
                    actionDetail = elementText,
                    reason = "keep alert unresolved",
                    elementType = UiElementType.BUTTON
                )
            }
            else -> {
                // Default: do nothing
            }
        }
    }
}
