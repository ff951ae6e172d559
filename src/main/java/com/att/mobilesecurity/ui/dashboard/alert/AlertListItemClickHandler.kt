/*
 * Routes a tap on an alert list item to the screen for that alert's type. Malicious app and file
 * alerts open threat details through the view model. A data breach report is stored as the
 * selected breach and then opened through the navigator. Social media alerts go through the
 * navigator and username alerts through the view model. Listed personal data breach alerts start
 * the finances, personal information or ID documents activity. Any other type does nothing.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity
import com.att.mobilesecurity.compose.idpassword.finances.FinancesActivity
import com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationActivity
import app.navigation2.Destination
import navigation.IntentFactory

class AlertListItemClickHandler(private val activity: AlertListActivity) : (AlertListItemModel) -> Unit {

    override fun invoke(itemModel: AlertListItemModel) {
        val alertType = itemModel.type
        // Branches are tested from top to bottom, so a type that matches an earlier branch never
        // reaches the general breach-alert branch.
        when {
            alertType is DashboardAlert.MaliciousAppAlert -> {
                activity.viewModel.openThreatDetail(alertType.uri)
            }

            alertType is DashboardAlert.MaliciousFileAlert -> {
                activity.viewModel.openThreatDetail(alertType.uri)
            }

            alertType is DashboardAlert.DataBreachReportAlert -> {
                val viewModel = activity.viewModel
                val breachItem = alertType.breachItem
                // Remember the selected breach before opening its details screen
                if (breachItem != null) {
                    // The breach item is converted with the view model's context before the
                    // selection is set.
                    viewModel.breachSelection.selectedBreach = breachItem.toBreachDetail(viewModel.context)
                    viewModel.navigator.navigate(Destination.DataBreachDetails, false)
                }
            }

            alertType is DashboardAlert.SocialMediaBreachAlert -> {
                val viewModel = activity.viewModel
                val item = alertType.socialMediaMonitoringAlert
                viewModel.navigator.navigate(Destination.SocialMediaAlertDetails(item), false)
            }

            alertType is DashboardAlert.UsernameBreachAlert -> {
                activity.viewModel.openPasswordAccount(alertType.usernameAccountId)
            }

            // Only the subtypes listed below open a screen; any other breach alert subtype falls
            // through to the empty else.
            alertType is DashboardAlert.BreachAlert -> {
                when (alertType) {
                    is DashboardAlert.BankAccountBreachAlert, is DashboardAlert.CreditCardBreachAlert -> {
                        // Each branch passes the alert's info type and document id, together with
                        // a new instance of the target activity class, to the intent factory and
                        // then starts the resulting intent.
                        val intent = IntentFactory.createIntent(
                            activity,
                            alertType.userInfoType, alertType.documentId, FinancesActivity()
                        )
                        activity.startActivity(intent)
                    }

                    is DashboardAlert.EmailBreachAlert, is DashboardAlert.PhoneNumberBreachAlert -> {
                        val intent = IntentFactory.createIntent(
                            activity,
                            alertType.userInfoType, alertType.documentId, PersonalInformationActivity()
                        )
                        activity.startActivity(intent)
                    }

                    is DashboardAlert.SSNBreachAlert, is DashboardAlert.DriverLicenseBreachAlert, is DashboardAlert.PassportBreachAlert, is DashboardAlert.HealthInsuranceBreachAlert -> {
                        val intent = IntentFactory.createIntent(
                            activity,
                            alertType.userInfoType, alertType.documentId, IdDocumentsActivity()
                        )
                        activity.startActivity(intent)
                    }

                    else -> {
                        // Default: do nothing
                    }
                }
            }

            else -> {
                // Default: do nothing
            }
        }
    }
}
