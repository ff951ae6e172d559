package com.att.mobilesecurity.ui.dashboard.alert

import app.main.ContextWrappingActivity
import com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity
import com.att.mobilesecurity.compose.idpassword.finances.FinancesActivity
import com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationActivity
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.BankAccountBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.BreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.CreditCardBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.DataBreachReportAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.DriverLicenseBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.EmailBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.HealthInsuranceBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.MaliciousAppAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.MaliciousFileAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.PassportBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.PhoneNumberBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.SSNBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.SocialMediaBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlertType.UsernameBreachAlert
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
    /**
     * Chooses the screen for the card's alert type. Types not listed here, and breach kinds with
     * no mapped activity, do nothing on click.
     */
    override fun invoke() {
        when (val alert = state.type) {
            is MaliciousAppAlert -> {
                viewModel.openThreatDetail(
                    alert.uri
                )
            }

            is MaliciousFileAlert -> {
                viewModel.openThreatDetail(
                    alert.uri
                )
            }

            is DataBreachReportAlert -> {
                // A report alert whose breachItem is null opens nothing. The settings are written
                // before navigate is called, so they are already set when the destination is
                // requested.
                alert.breachItem?.let {
                    viewModel.breachItemUtil.settings =
                        it.toUiModel(
                            viewModel.dateFormatter
                        )
                    viewModel.appNavigator.navigate(Destination.BreachReportDetails, false)
                }
            }

            is SocialMediaBreachAlert -> {
                // The social media alert itself travels inside the destination.
                val target = Destination.SocialMediaThreatDetails(
                    alert.socialMediaMonitoringAlert
                )
                viewModel.appNavigator.navigate(target, false)
            }

            is UsernameBreachAlert -> {
                // Opens the password account detail for this alert's document id.
                viewModel.openPasswordAccount(alert.docId)
            }

            is BreachAlert -> {
                // Maps each breach kind to its activity. Any other BreachAlert returns before an
                // intent is built.
                val activity: ContextWrappingActivity = when (alert) {
                    is BankAccountBreachAlert, is CreditCardBreachAlert -> FinancesActivity()
                    is EmailBreachAlert, is PhoneNumberBreachAlert -> PersonalInformationActivity()
                    is SSNBreachAlert, is DriverLicenseBreachAlert, is PassportBreachAlert, is HealthInsuranceBreachAlert -> IdDocumentsActivity()
                    else -> {
                        return
                    }
                }

                // The alert type, document id and chosen activity go into the intent.
                // requireContext throws if the fragment is not attached.
                createThreatFoundIntent(
                    fragment.requireContext(),
                    alert.type,
                    alert.docId,
                    activity
                ).also {
                    fragment.startActivity(it)
                }
            }
            else -> {}
        }
    }
}
