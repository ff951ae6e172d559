/*
 * Recomputes four summary triples whenever the breach stream from breachManager or the
 * personalDocuments flow emits. Each category counts the profiles in its lists and gathers their
 * non-null monitoring GUIDs. It then stores the size of collectAccountsByGuid's result on a
 * view-model field and posts that size with the count. When any financial profile exists, it also
 * sets a survey preference. invoke suspends while the combined flow is collected, so it must run
 * in a coroutine and stops only when that coroutine is cancelled.
 */
package identities

import breach.collectAccountsByGuid
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import preferences.putBooleanPreference

class ObserveIdentityBreachData(private val viewModel: IdentitiesViewModel) {
    suspend fun invoke() {
        // combine waits until both flows have emitted once, then fires on each later emission of
        // either, pairing the latest values; the empty collect below only drives the flow, since
        // all work happens inside this block.
        viewModel.breachManager.observeBreaches()
            .combine(viewModel.personalDocuments) { monitoringGuids, documentList ->
                // Bank Financial
                val numBankAccounts = documentList.bankAccountProfileList?.size ?: 0
                // Profiles with a null mMonitoringGuid are skipped, so two bank profiles with one
                // missing GUID give a count of 2 but only one GUID to look up.
                val bankGuids =
                    documentList.bankAccountProfileList?.mapNotNull { it.mMonitoringGuid }
                val unDismissedBankAccounts =
                    monitoringGuids.collectAccountsByGuid(bankGuids)
                // The field is written before posting, so the Triple's second value matches it;
                // the third value is always false.
                viewModel.tabIndex = unDismissedBankAccounts.size
                // postValue hands the value to the main thread, so observers may see only the
                // latest of several rapid emissions.
                viewModel.identitySummary.postValue(
                    Triple(numBankAccounts, viewModel.tabIndex, false)
                )

                // Debit or Credit Financial
                val numCreditOrDebitCardProfiles =
                    documentList.creditOrDebitCardProfileList?.size ?: 0
                val creditCardGuids =
                    documentList.creditOrDebitCardProfileList?.mapNotNull { it.mMonitoringGuid }
                val unDismissedCreditCardAccounts =
                    monitoringGuids.collectAccountsByGuid(creditCardGuids)
                viewModel.tabCount = unDismissedCreditCardAccounts.size
                viewModel.financeSummary.postValue(
                    Triple(numCreditOrDebitCardProfiles, viewModel.tabCount, false)
                )
                // Set only when at least one bank or card profile exists; nothing here ever writes
                // false back.
                if (numBankAccounts + numCreditOrDebitCardProfiles > 0)
                    putBooleanPreference(
                        viewModel.settings.preferences,
                        "is_financial_data_survey_checked",
                        true
                    )

                // Personal Identity
                val numPersonalIdentityProfiles =
                    documentList.personalIdentityProfileList?.size ?: 0
                val numAddressProfiles =
                    documentList.addressProfileList?.size ?: 0
                val numEmailProfiles =
                    documentList.emailAddressProfileList?.size ?: 0
                val numPhoneProfiles =
                    documentList.phoneNumberProfileList?.size ?: 0
                // The total includes identity and address profiles, but only email and phone GUIDs
                // go into the lookup below. For example, 1 identity, 1 address, 2 email and 1
                // phone profile give a total of 5, while at most 3 GUIDs are looked up.
                val allPersonalIdentityProfiles =
                    numPersonalIdentityProfiles + numAddressProfiles + numEmailProfiles + numPhoneProfiles
                val emailAddressProfileGuids =
                    documentList.emailAddressProfileList?.mapNotNull { it.mMonitoringGuid }
                        ?: emptyList()
                val phoneNumberProfileGuids =
                    documentList.phoneNumberProfileList?.mapNotNull { it.mMonitoringGuid }
                        ?: emptyList()

                val unDismissedPersonalIdentityAccounts = monitoringGuids.collectAccountsByGuid(
                    phoneNumberProfileGuids + emailAddressProfileGuids
                )
                // identityLimit holds the email and phone match count and is posted alongside the
                // four-list total.
                viewModel.identityLimit = unDismissedPersonalIdentityAccounts.size
                viewModel.identityCountsLive.postValue(
                    Triple(allPersonalIdentityProfiles, viewModel.identityLimit, false)
                )

                // Identity
                val numPassportProfiles =
                    documentList.passportProfileList?.size ?: 0
                val numMedicalProfiles =
                    documentList.medicalIdProfileList?.size ?: 0
                val numSSNProfiles =
                    documentList.ssnProfileList?.size ?: 0
                val numDriverLicenseProfiles =
                    documentList.driverLicenseProfileList?.size ?: 0
                val allIdentityProfiles =
                    numPassportProfiles + numMedicalProfiles + numSSNProfiles + numDriverLicenseProfiles
                val passportGuids =
                    documentList.passportProfileList?.mapNotNull { it.mMonitoringGuid }
                        ?: emptyList()
                val medicalGuids =
                    documentList.medicalIdProfileList?.mapNotNull { it.mMonitoringGuid }
                        ?: emptyList()
                val ssnGuids = documentList.ssnProfileList?.mapNotNull { it.mMonitoringGuid }
                    ?: emptyList()
                val driverLicenseGuids =
                    documentList.driverLicenseProfileList?.mapNotNull { it.mMonitoringGuid }
                        ?: emptyList()

                val unDismissedSensitiveIdentityAccounts = monitoringGuids.collectAccountsByGuid(
                    driverLicenseGuids + ssnGuids + medicalGuids + passportGuids
                )
                // This sensitive-identity match count is stored in financeLimit and posted through
                // financeCountsLive, paired with the passport, medical, SSN and driver licence
                // total.
                viewModel.financeLimit = unDismissedSensitiveIdentityAccounts.size
                viewModel.financeCountsLive.postValue(
                    Triple(allIdentityProfiles, viewModel.financeLimit, false)
                )
            }
            .collect {
            }
    }
}
