/*
 * Keeps the leading card's socialMediaMonitoringAlerts list in step with breach data.
 * observeAssetBreaches combines the breach manager's flow with the view model's reportsState and
 * hands each latest pair to BreachListCombiner. The combiner launches a coroutine on the view
 * model's scope and dispatcher. It turns the breach accounts matched to the report guids into
 * IdPasswordThreatsItem rows, one per document id, and swaps the new list into uiState with a
 * compare-and-set loop. The combined flow carries only Unit, so UnitFlowCollector just drains it
 * and all output travels through uiState.
 */
package app.identity.leadingcard

import alerts.hostLabel
import androidx.lifecycle.viewModelScope
import breach4.BreachInfo2
import app.idpassword.threats.IdPasswordThreatsItem
import app.idpassword.threats.ItemCategory
import breach.matching.collectAccountsByGuid
import breach.matching.countMatching
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Both this class and its inner combiner take a view model, and observeAssetBreaches hands the
 * combiner the same instance this class holds.
 */
class ObserveAssetBreachesCoroutine(private val viewModel: IdentityAndPasswordLeadingCardViewModel) {

    /**
     * Observes asset breaches.
     *
     * Combines two flows:
     *   1. viewModel.breachManager.observeBreaches()  — List<BreachInfo2>
     *   2. viewModel.reportsState                      — List<String>  (report guids)
     *
     * Each emission from either flow triggers [combine], which launches a coroutine on
     * viewModelScope + dispatcher that rebuilds the breach items and stores them in the UI state.
     */

    inner class BreachListCombiner(private val viewModel: IdentityAndPasswordLeadingCardViewModel) {
        /**
         * Returns as soon as the coroutine is launched, so combine never waits for the rebuild.
         * Launches from earlier emissions are not cancelled, and the list from whichever one
         * finishes last is what remains in uiState.
         */
        suspend operator fun invoke(assetBreaches: List<BreachInfo2>, reportGuids: List<String>) {
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                // Only accounts that collectAccountsByGuid picks out for the given report guids
                // become rows, while the full assetBreaches list is still used below for every
                // reportCount.
                val accountsByGuid = collectAccountsByGuid(assetBreaches, reportGuids)
                // Fetched once per rebuild and passed into every resolveMonitoredId call of the
                // five identity branches.
                val id = viewModel.eltaBexInteractor.getMonitoredIdByExternalId()
                // Rows keep the order of accountsByGuid, and the first account for a document id
                // wins. For example, two Username accounts resolving to the same key give one row
                // whose guid and reportCount come from the first.
                val reportIdItems = mutableListOf<IdPasswordThreatsItem>()
                // breach.value is forced non-null in every branch except the password one. An
                // account of those types without a value therefore throws inside the launched
                // coroutine, and no list is stored for that run.
                accountsByGuid.forEach { breach ->
                    when (breach.userInfoType) {
                        // Username, phone, passport, driver licence and health insurance rows are
                        // keyed by the id resolveMonitoredId derives from the monitored id and the
                        // account. A null key is stored as an empty documentId, and the Username
                        // row is titled with the email string.
                        SdkDVSecurityUserInfoType.Username -> {
                            val key = viewModel.eltaBexInteractor.resolveMonitoredId(id, breach)
                            if (!reportIdItems.any { it.documentId == key }) {
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = viewModel.connectivityHelper.getString(R.string.email),
                                        subtitle = breach.value!!,
                                        category = ItemCategory.PERSONAL_DATA,
                                        reportCount = countMatching(breach.guid, assetBreaches),
                                        iconRes = R.drawable.ic_alert_email,
                                        guid = breach.guid,
                                        documentId = key ?: "",
                                        breachType = breach.userInfoType!!
                                    )
                                )
                            }
                        }
                        // Phone rows differ from the Username ones only in title and icon, and
                        // both land in PERSONAL_DATA.
                        SdkDVSecurityUserInfoType.PhoneNumber -> {
                            val key = viewModel.eltaBexInteractor.resolveMonitoredId(id, breach)
                            if (!reportIdItems.any { it.documentId == key }) {
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = viewModel.connectivityHelper.getString(R.string.phone),
                                        subtitle = breach.value!!,
                                        category = ItemCategory.PERSONAL_DATA,
                                        reportCount = countMatching(breach.guid, assetBreaches),
                                        iconRes = R.drawable.ic_alert_phone,
                                        guid = breach.guid,
                                        documentId = key ?: "",
                                        breachType = breach.userInfoType!!
                                    )
                                )
                            }
                        }
                        SdkDVSecurityUserInfoType.Passport -> {
                            val key = viewModel.eltaBexInteractor.resolveMonitoredId(id, breach)
                            if (!reportIdItems.any { it.documentId == key }) {
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = viewModel.connectivityHelper.getString(R.string.passport),
                                        subtitle = breach.value!!,
                                        category = ItemCategory.PERSONAL_DATA,
                                        reportCount = countMatching(breach.guid, assetBreaches),
                                        iconRes = R.drawable.ic_alert_passport,
                                        guid = breach.guid,
                                        documentId = key ?: "",
                                        breachType = breach.userInfoType!!
                                    )
                                )
                            }
                        }
                        SdkDVSecurityUserInfoType.DriversLicense -> {
                            val key = viewModel.eltaBexInteractor.resolveMonitoredId(id, breach)
                            if (!reportIdItems.any { it.documentId == key }) {
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = viewModel.connectivityHelper.getString(R.string.driver_license),
                                        subtitle = breach.value!!,
                                        category = ItemCategory.PERSONAL_DATA,
                                        reportCount = countMatching(breach.guid, assetBreaches),
                                        iconRes = R.drawable.ic_alert_driver_license,
                                        guid = breach.guid,
                                        documentId = key ?: "",
                                        breachType = breach.userInfoType!!
                                    )
                                )
                            }
                        }
                        SdkDVSecurityUserInfoType.HealthInsurance -> {
                            val key = viewModel.eltaBexInteractor.resolveMonitoredId(id, breach)
                            if (!reportIdItems.any { it.documentId == key }) {
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = viewModel.connectivityHelper.getString(R.string.health_insurance),
                                        subtitle = breach.value!!,
                                        category = ItemCategory.PERSONAL_DATA,
                                        reportCount = countMatching(breach.guid, assetBreaches),
                                        iconRes = R.drawable.ic_alert_health_insurance,
                                        guid = breach.guid,
                                        documentId = key ?: "",
                                        breachType = breach.userInfoType!!
                                    )
                                )
                            }
                        }
                        // SSN, credit card and bank account rows are keyed directly by
                        // breach.externalId, with no call to the interactor. SSN stays in
                        // PERSONAL_DATA, while the next two branches go to FINANCIAL_ACCOUNTS.
                        SdkDVSecurityUserInfoType.SocialSecurityNumber -> {
                            if (!reportIdItems.any { it.documentId == breach.externalId }) {
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = viewModel.connectivityHelper.getString(R.string.social_security_number),
                                        subtitle = breach.value!!,
                                        category = ItemCategory.PERSONAL_DATA,
                                        reportCount = countMatching(breach.guid, assetBreaches),
                                        iconRes = R.drawable.ic_alert_ssn,
                                        guid = breach.guid,
                                        documentId = breach.externalId ?: "",
                                        breachType = breach.userInfoType!!
                                    )
                                )
                            }
                        }
                        SdkDVSecurityUserInfoType.CreditCard -> {
                            if (!reportIdItems.any { it.documentId == breach.externalId }) {
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = viewModel.connectivityHelper.getString(R.string.credit_card),
                                        subtitle = breach.value!!,
                                        category = ItemCategory.FINANCIAL_ACCOUNTS,
                                        reportCount = countMatching(breach.guid, assetBreaches),
                                        iconRes = R.drawable.ic_alert_credit_card,
                                        guid = breach.guid,
                                        documentId = breach.externalId ?: "",
                                        breachType = breach.userInfoType!!
                                    )
                                )
                            }
                        }
                        SdkDVSecurityUserInfoType.BankAccount -> {
                            if (!reportIdItems.any { it.documentId == breach.externalId }) {
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = viewModel.connectivityHelper.getString(R.string.bank_accounts),
                                        subtitle = breach.value!!,
                                        category = ItemCategory.FINANCIAL_ACCOUNTS,
                                        reportCount = countMatching(breach.guid, assetBreaches),
                                        iconRes = R.drawable.ic_alert_bank_account,
                                        guid = breach.guid,
                                        documentId = breach.externalId ?: "",
                                        breachType = breach.userInfoType!!
                                    )
                                )
                            }
                        }

                        // The three secret types all become PASSWORDS rows described by the saved
                        // web account profile whose mId equals externalId. Each is tagged with
                        // breachType Username whatever its real type.
                        SdkDVSecurityUserInfoType.PersonalWebsitePassword, SdkDVSecurityUserInfoType.SecurityPin, SdkDVSecurityUserInfoType.FilesystemKey -> {
                            if (!reportIdItems.any { it.documentId == breach.externalId }) {
                                // With no matching profile, url, label and username all fall back
                                // to empty strings, and the row is still added with a title from
                                // hostLabel of an empty url.
                                val profile = viewModel.webAccountProfiles.firstOrNull { it.mId == breach.externalId }
                                val url = profile?.mUrl.orEmpty()
                                val label = profile?.mLabel.orEmpty()
                                var username = profile?.mUsername.orEmpty()
                                val reportCount = countMatching(breach.guid, assetBreaches)
                                // A non-blank label replaces the subtitle with
                                // password_manage_item_title formatted from label and username,
                                // while a blank or missing label leaves the plain username.
                                if (!label.isBlank()) {
                                    username = viewModel.connectivityHelper.getFormattedString(
                                        R.string.password_manage_item_title, label, username
                                    )
                                }
                                reportIdItems.add(
                                    IdPasswordThreatsItem(
                                        title = hostLabel(url),
                                        subtitle = username,
                                        category = ItemCategory.PASSWORDS,
                                        reportCount = reportCount,
                                        iconRes = R.drawable.ic_alert_account,
                                        guid = breach.guid,
                                        documentId = breach.externalId ?: "",
                                        breachType = SdkDVSecurityUserInfoType.Username
                                    )
                                )
                            }
                        }

                        // Other types and missing types produce no item
                        else -> {}
                    }
                }
                // The loop reads the current state, copies it with the new alert list and retries
                // when compareAndSet fails because another writer changed uiState in between.
                // Changes other writers make to other fields are therefore kept rather than
                // overwritten.
                val viewModelState = viewModel.uiState
                var stateValue: IdentityPasswordLeadingCardState
                do {
                    stateValue = viewModelState.value
                } while (!viewModelState.compareAndSet(stateValue, stateValue.copy(socialMediaMonitoringAlerts = reportIdItems)))
            }
        }
    }

    /**
     * combine calls the combiner only after both flows have emitted at least once, then again with
     * the latest pair on each later emission from either. collect suspends the caller until the
     * combined flow completes or the caller is cancelled.
     */
    suspend fun observeAssetBreaches() {
            val breachFlow = viewModel.breachManager.observeBreaches()
            combine(
                breachFlow,
                viewModel.reportsState,
                BreachListCombiner(viewModel)::invoke
            ).collect(UnitFlowCollector)
        }

    /**
     * Discards the Unit values the combined flow emits and exists only so collect has a collector
     * to drive the flow.
     */
    object UnitFlowCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) { }
    }
}
