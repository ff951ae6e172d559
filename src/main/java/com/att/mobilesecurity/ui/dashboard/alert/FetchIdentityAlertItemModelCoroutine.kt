/*
 * Turns breach alerts into identity list items by matching each alert to its monitored document,
 * then rebuilds the view model's alert card list. fetch suspends on getDocumentSummary and
 * branches on the result. On success, each alert is looked up by monitoring id in the profile list
 * for its type, and a match becomes an AlertListItemModel with a masked subtitle. The card list is
 * then cleared, buildAlertCards runs with previousStates, and the collected items are appended. On
 * error the list is rebuilt the same way with no identity items, the UI state is replaced and a
 * message is logged.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import app.alert4.AlertListUiState
import com.att.mobilesecurity.R
import app.util.maskEmail
import kotlinx.coroutines.flow.update
import alerts.hostLabel
import breach.matching.maskDigitsBeyondFive
import breach.matching.maskExceptLast
import app.vault.api.DocumentListResult

/**
 * One-shot worker holding the view model whose list and state it writes, the alerts to render and
 * the card states to rebuild from; fetch is its only entry point.
 */
class FetchIdentityAlertItemModelCoroutine(
    private val viewModel: AlertListViewModel,
    private val alertItemTypes: List<DashboardAlert.BreachAlert>,
    private val previousStates : List<AlertCardUiState>
) {
    private val LOG = AlertListViewModel.LOG
    /**
     * Suspends until the document summary returns, so callers must run it inside a coroutine; both
     * result branches write to the view model's alertCardList.
     */
    suspend fun fetch() {
        when (val result =
            viewModel.identityAndFinanceManager.getDocumentSummary()
        ) {
            is DocumentListResult.Success -> {
                val allDocuments = result.allDocuments
                // Collects the built items apart from the view model's list, so the list is only
                // touched once every alert has been handled.
                val mItemList = mutableListOf<AlertListItemModel>()
                // Items keep the order of alertItemTypes; an alert whose document is not found is
                // silently dropped.
                for (alertItem in alertItemTypes) {
                    val resourceManager = viewModel.resourceManager
                    // Stays null unless the branch for this alert finds its document; it is a var
                    // because it is assigned inside the let blocks below.
                    var model: AlertListItemModel? = null
                    when (alertItem) {
                        is DashboardAlert.UsernameBreachAlert -> {
                            // Matching takes the first profile whose mMonitoringGuid equals the
                            // alert's monitoringId case-sensitively; a null profile list or no
                            // match leaves model null. Every branch below matches the same way.
                            allDocuments.webAccountAndPasswordProfiles?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                var user = item.mUsername
                                val url = item.mUrl
                                // A null label is treated as empty, so the blank check below
                                // covers both cases.
                                val domain = item.mLabel ?: ""
                                // With a non-blank label the subtitle is built from the
                                // password_manage_item_title resource using the label and
                                // username; otherwise the raw username is shown.
                                if (!domain.isBlank()) {
                                    user = resourceManager.getFormattedString(
                                        R.string.password_manage_item_title,
                                        domain,
                                        user
                                    )
                                }
                                // The title is hostLabel applied to the URL, with a null URL first
                                // turned into an empty string; a null username likewise becomes an
                                // empty subtitle.
                                model = AlertListItemModel(
                                    title = url.orEmpty().hostLabel(),
                                    subTitle = user.orEmpty(),
                                    type = alertItem,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        is DashboardAlert.SSNBreachAlert -> {
                            // SSN items get a fixed title from resources, a subtitle passed
                            // through maskDigitsBeyondFive, and their own icon.
                            allDocuments.ssnProfileList?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                model = AlertListItemModel(
                                    resourceManager.getString(R.string.alert_center_title_ssn),
                                    maskDigitsBeyondFive(item.mSsn),
                                    type = alertItem,
                                    iconResId = R.drawable.ic_alert_ssn,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        is DashboardAlert.CreditCardBreachAlert -> {
                            allDocuments.creditOrDebitCardProfileList?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                val label = item.mLabel ?: ""
                                // The title is the card's label, or empty when it is null; the
                                // subtitle is the card number passed through maskExceptLast(4).
                                model = AlertListItemModel(
                                    title = label,
                                    subTitle = item.mCardNumber.maskExceptLast(4),
                                    iconResId = R.drawable.ic_alert_credit_card,
                                    type = alertItem,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        is DashboardAlert.BankAccountBreachAlert -> {
                            allDocuments.bankAccountProfileList?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                val label = item.mLabel ?: ""
                                // Built like the credit card item, from the account's label and
                                // account number.
                                model = AlertListItemModel(
                                    title = label,
                                    subTitle = item.mBankAccountNumber.maskExceptLast(4),
                                    iconResId = R.drawable.ic_alert_list_item_bank_account,
                                    type = alertItem,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        is DashboardAlert.PassportBreachAlert -> {
                            // Passport items use a fixed resource title instead of a stored label.
                            allDocuments.passportProfileList?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                model = AlertListItemModel(
                                    title = resourceManager.getString(R.string.alert_center_title_passport),
                                    subTitle = item.mPassportNumber.maskExceptLast(4),
                                    iconResId = R.drawable.ic_alert_passport,
                                    type = alertItem,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        is DashboardAlert.HealthInsuranceBreachAlert -> {
                            allDocuments.medicalIdProfileList?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                val label = item.mMedicalIdProviderName ?: ""
                                // Health insurance items are titled with the provider name, or
                                // empty when it is null, instead of a label.
                                model = AlertListItemModel(
                                    title = label,
                                    subTitle = item.mMedicalIdNumber.maskExceptLast(4),
                                    iconResId = R.drawable.ic_alert_health_insurance,
                                    type = alertItem,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        is DashboardAlert.DriverLicenseBreachAlert -> {
                            allDocuments.driverLicenseProfileList?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                model = AlertListItemModel(
                                    title = resourceManager.getString(R.string.alert_center_title_driver_license),
                                    subTitle = item.mDriverLicenseNumber.maskExceptLast(4),
                                    iconResId = R.drawable.ic_alert_driver_license,
                                    type = alertItem,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        is DashboardAlert.PhoneNumberBreachAlert -> {
                            allDocuments.phoneNumberProfileList?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                val label = item.mLabel ?: ""
                                // Phone items follow the labelled pattern: the stored label, or
                                // empty, as title and the masked number as subtitle.
                                model = AlertListItemModel(
                                    title = label,
                                    subTitle = item.mPhoneNumber.maskExceptLast(4),
                                    iconResId = R.drawable.ic_alert_phone,
                                    type = alertItem,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        is DashboardAlert.EmailBreachAlert -> {
                            // Email items get a fixed resource title, and their subtitle is the
                            // address passed through maskEmail instead of maskExceptLast.
                            allDocuments.emailAddressProfileList?.firstOrNull {
                                it.mMonitoringGuid.equals(alertItem.monitoringId, ignoreCase = false)
                            }?.let { item ->
                                model = AlertListItemModel(
                                    title = resourceManager.getString(R.string.alert_center_title_email),
                                    subTitle = maskEmail(item.mEmailAddress),
                                    iconResId = R.drawable.ic_alert_email,
                                    type = alertItem,
                                    breachCount = alertItem.alertCount
                                )
                            }
                        }
                        // Other alert types produce no identity item
                        else -> {}
                    }
                    // Only alerts that found a document add an item, so the list can be shorter
                    // than alertItemTypes, or empty.
                    model?.let { mItemList.add(it) }
                }
                // Clearing first means each fetch rebuilds the list instead of adding to a
                // previous one. buildAlertCards then runs before the identity items are appended,
                // so anything it places in the list comes before them.
                viewModel.alertCardList.clear()
                viewModel.buildAlertCards(previousStates)
                viewModel.alertCardList.addAll(mItemList)
            }
            is DocumentListResult.Error -> {
                // On error the list is cleared and rebuilt from previousStates just as on success,
                // but no identity items are appended.
                viewModel.alertCardList.clear()
                viewModel.buildAlertCards(previousStates)
                // The current state value is ignored; the new AlertListUiState is built only from
                // the number of previous card states. With three previous states it is built with
                // 3.
                viewModel.uiStateFlow.update{
                    AlertListUiState(
                        previousStates.size
                    )
                }
                // Only a fixed message is logged; the Error result's contents are not passed on.
                LOG.info("error while getting all documents")
            }
        }
    }
}
