/*
 * Watches two view-model flows, and once both a list of monitored items and a registration flag
 * have arrived, saves the items through the breach manager and turns each saved list into display
 * rows for the UI state. AssetBreachesObserver combines the flows and hands each pair to
 * RenriTiaLoader, which decides whether to save. RenriTiaCollector receives each saved list, maps
 * it by asset type, and writes the rows and their count into the view model's _uiState. The
 * combined flow carries no useful value, so a no-op collector only drives it. Callers must run
 * observeAssetBreaches in a coroutine, because it suspends while it collects.
 */
package insight

import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class AssetBreachesObserver(
    private val viewModel: InsightViewModel
) {
    /**
     * A new value from either flow triggers a load with the latest value of the other. The load
     * runs inside the combine transform, so that step suspends until the flow from saveBreaches
     * completes.
     */
    suspend fun observeAssetBreaches() {
        combine(
            viewModel.monitoredIdsState,
            viewModel.refreshingState
        ) { monitoredItems, isAlteFenRegistered ->
            RenriTiaLoader(viewModel).loadRenriTia(monitoredItems, isAlteFenRegistered)
        }.collect(NoOpFlowCollector)
    }

    /**
     * The combine transform returns Unit after doing its work, so there is nothing to consume;
     * collect still needs a collector to start the flow.
     */
    private object NoOpFlowCollector : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            // No operation
        }
    }

    class RenriTiaLoader(
        private val viewModel: InsightViewModel
    ) {
        /**
         * Does nothing when the list is empty or the flag is false, so the UI state keeps whatever
         * breach rows it held before. For example, an empty list with true leaves
         * idOrAccountThreadsCount unchanged.
         */
        suspend fun loadRenriTia(monitoredItems: List<BreachSummaryInfo>, isAlteFenRegistered: Boolean) {
            if (monitoredItems.isNotEmpty() && isAlteFenRegistered) {
                // Collects the flow returned by saveBreaches; each list that flow emits rebuilds
                // the breach rows from scratch.
                viewModel.breachManager.saveBreaches(monitoredItems).
                collect(RenriTiaCollector(viewModel))
            }
        }

        class RenriTiaCollector(
            private val viewModel: InsightViewModel
        ) : FlowCollector<List<BreachSummaryInfo>> {
            /**
             * Each call builds a fresh list and replaces allBreaches in the UI state, so earlier
             * emissions are not merged in. For example, a saved list holding one EmailAddress
             * item, one PhoneNumber item and one item of a type with no branch below gives two
             * rows and an idOrAccountThreadsCount of 2.
             */
            override suspend fun emit(savedItems: List<BreachSummaryInfo>) {
                val allBreaches = mutableListOf<BreachDocumentInfoModel>()
                for (item in savedItems.toMutableList()) {
                    val userType = item.userInfoType
                    val breachDate = item.breachDate

                    // Every branch fills the row the same way: the title string and icon depend on
                    // the type, the date goes through toShortDate, isResolved is copied from
                    // isActive and assetId from guid. Types without a branch add no row.
                    when (userType) {
                        SdkDVSecurityUserInfoType.EmailAddress -> allBreaches.add(
                            BreachDocumentInfoModel(
                                alertTitle = viewModel.connectionStateTracker.getString3(R.string.email),
                                breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                isResolved = item.isActive,
                                iconRes = R.drawable.ic_alert_email,
                                asset = SdkDVSecurityUserInfoType.EmailAddress,
                                assetId = item.guid
                            )
                        )

                        SdkDVSecurityUserInfoType.PhoneNumber -> allBreaches.add(
                            BreachDocumentInfoModel(
                                alertTitle = viewModel.connectionStateTracker.getString3(R.string.phone),
                                breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                isResolved = item.isActive,
                                iconRes = R.drawable.ic_alert_phone,
                                asset = SdkDVSecurityUserInfoType.PhoneNumber,
                                assetId = item.guid
                            )
                        )

                        // These four types share one row shape and are all stored with asset
                        // Username, so the row does not record which of the four an item came
                        // from.
                        SdkDVSecurityUserInfoType.Username,
                        SdkDVSecurityUserInfoType.EmailUsername,
                        SdkDVSecurityUserInfoType.PasswordInfo,
                        SdkDVSecurityUserInfoType.OrganizationInfo ->
                            allBreaches.add(
                                BreachDocumentInfoModel(
                                    alertTitle = viewModel.connectionStateTracker.getString3(R.string.password_add_password),
                                    breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                    isResolved = item.isActive,
                                    iconRes = R.drawable.ic_settings_account_profile,
                                    asset = SdkDVSecurityUserInfoType.Username,
                                    assetId = item.guid
                                )
                            )

                        SdkDVSecurityUserInfoType.MedicalInfo ->
                            allBreaches.add(
                                BreachDocumentInfoModel(
                                    alertTitle = viewModel.connectionStateTracker.getString3(R.string.health_insurance),
                                    breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                    isResolved = item.isActive,
                                    iconRes = R.drawable.ic_alert_health_insurance,
                                    asset = SdkDVSecurityUserInfoType.MedicalInfo,
                                    assetId = item.guid
                                )
                            )

                        SdkDVSecurityUserInfoType.NationalInfo ->
                            allBreaches.add(
                                BreachDocumentInfoModel(
                                    alertTitle = viewModel.connectionStateTracker.getString3(R.string.ssn_title),
                                    breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                    isResolved = item.isActive,
                                    iconRes = R.drawable.ic_alert_ssn,
                                    asset = SdkDVSecurityUserInfoType.NationalInfo,
                                    assetId = item.guid
                                )
                            )

                        SdkDVSecurityUserInfoType.DriversLicense ->
                            allBreaches.add(
                                BreachDocumentInfoModel(
                                    alertTitle = viewModel.connectionStateTracker.getString3(R.string.driver_license),
                                    breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                    isResolved = item.isActive,
                                    iconRes = R.drawable.ic_alert_driver_license,
                                    asset = SdkDVSecurityUserInfoType.DriversLicense,
                                    assetId = item.guid
                                )
                            )

                        SdkDVSecurityUserInfoType.CreditCard ->
                            allBreaches.add(
                                BreachDocumentInfoModel(
                                    alertTitle = viewModel.connectionStateTracker.getString3(R.string.credit_debit_card),
                                    breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                    isResolved = item.isActive,
                                    iconRes = R.drawable.ic_alert_credit_card,
                                    asset = SdkDVSecurityUserInfoType.CreditCard,
                                    assetId = item.guid
                                )
                            )

                        SdkDVSecurityUserInfoType.BankInfo ->
                            allBreaches.add(
                                BreachDocumentInfoModel(
                                    alertTitle = viewModel.connectionStateTracker.getString3(R.string.bank_accounts),
                                    breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                    isResolved = item.isActive,
                                    iconRes = R.drawable.ic_alert_bank_account,
                                    asset = SdkDVSecurityUserInfoType.BankInfo,
                                    assetId = item.guid
                                )
                            )

                        SdkDVSecurityUserInfoType.PassportInfo ->
                            allBreaches.add(
                                BreachDocumentInfoModel(
                                    alertTitle = viewModel.connectionStateTracker.getString3(R.string.passport),
                                    breachDate = viewModel.threatSummaryRepository.toShortDate(breachDate),
                                    isResolved = item.isActive,
                                    iconRes = R.drawable.ic_alert_passport,
                                    asset = SdkDVSecurityUserInfoType.PassportInfo,
                                    assetId = item.guid
                                )
                            )
                    }
                }
                val breachAllHistory = allBreaches
                    .filter { it.breachDate.isNotEmpty() }
                // The count is the full row count, including rows whose formatted date is empty;
                // copy carries the other fields of the state over as they were.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    idOrAccountThreadsCount = allBreaches.size,
                    allBreaches = allBreaches
                )
            }
        }
    }
}
