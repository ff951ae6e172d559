/*
 * Turns a click on a dashboard alert card into navigation to that alert's detail screen. The class
 * is a no-argument function object built from the fragment, the card's UI state and the
 * AlertListViewModel, and invoke switches on the state's alert type. Malicious app and file alerts
 * and username breaches go through view model helpers. Breach report and social media alerts go
 * through the view model's navigator. Identity breaches start an activity from an intent built
 * with the fragment's context, and alert types that no branch matches do nothing.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import app.main.ContextWrappingActivity
import com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity
import com.att.mobilesecurity.compose.idpassword.finances.FinancesActivity
import com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationActivity
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.BankAccountBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.BreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.CreditCardBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.DataBreachReportAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.DriverLicenseBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.EmailBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.HealthInsuranceBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.MaliciousAppAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.MaliciousFileAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.PassportBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.PhoneNumberBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.SSNBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.SocialMediaBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.UsernameBreachAlert
import app.navigation2.Destination
import navigation.createThreatFoundIntent

/**
 * Opens the details that belong to the alert shown on the card.
 */
class AlertCardClickAction(
    private val fragment: AlertCardFragment,
    private val state: AlertCardUiState,
    private val viewModel: AlertListViewModel
) : () -> Unit {
    override fun invoke() {
        // Branches are tried in order and the first match wins, so any type above the BreachAlert
        // branch that is also a BreachAlert is handled by its own branch.
        when (val alert = state.type) {
            is MaliciousAppAlert -> {
                // The alert's uri is passed under the THREAT_RESOURCE_URI key to the device alert
                // details destination.
                viewModel.openThreatDetail(
                    alert.uri
                )
            }

            is MaliciousFileAlert -> {
                // Same handling as malicious apps; both kinds are keyed only by their uri.
                viewModel.openThreatDetail(
                    alert.uri
                )
            }

            is DataBreachReportAlert -> {
                // When the report carries no breach item, the click does nothing and no navigation
                // happens.
                alert.breachItem?.let {
                    // The converted item goes into the shared settings holder before navigating,
                    // because the BreachReportDetails destination is given no arguments here to
                    // carry it.
                    viewModel.breachItemUtil.settings =
                        it.toUiModel(
                            viewModel.dateFormatter
                        )
                    viewModel.appNavigator.navigate(Destination.BreachReportDetails, false)
                }
            }

            is SocialMediaBreachAlert -> {
                // Unlike the report branch, the social media alert travels inside the destination
                // itself.
                val target = Destination.SocialMediaThreatDetails(
                    alert.socialMediaMonitoringAlert
                )
                viewModel.appNavigator.navigate(target, false)
            }

            is UsernameBreachAlert -> {
                // Opens the password account screen for the alert's document id; see
                // openPasswordAccount for how the route is built.
                viewModel.openPasswordAccount(alert.docId)
            }

            is BreachAlert -> {
                // Picks which screen shows the breached asset: bank and card breaches go to
                // finances, email and phone breaches to personal information, and SSN, license,
                // passport and health insurance breaches to ID documents.
                val activity: ContextWrappingActivity = when (alert) {
                    is BankAccountBreachAlert, is CreditCardBreachAlert -> FinancesActivity()
                    is EmailBreachAlert, is PhoneNumberBreachAlert -> PersonalInformationActivity()
                    is SSNBreachAlert, is DriverLicenseBreachAlert, is PassportBreachAlert, is HealthInsuranceBreachAlert -> IdDocumentsActivity()
                    else -> {
                        // Any other BreachAlert subtype leaves invoke here without starting
                        // anything.
                        return
                    }
                }

                // requireContext throws if the fragment is no longer attached, so this branch
                // expects a live fragment.
                createThreatFoundIntent(
                    fragment.requireContext(),
                    alert.type,
                    alert.docId,
                    activity
                ).also {
                    // Started from the fragment rather than through the view model's navigator,
                    // unlike the other branches.
                    fragment.startActivity(it)
                }
            }
            else -> {}
        }
    }
}
