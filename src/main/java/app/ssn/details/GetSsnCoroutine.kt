/*
 * Fetches the SSN document for the view model's documentId and copies its id, monitoring GUID,
 * dashed SSN and a masked copy into uiState. It then looks for a breach tied to the monitoring
 * GUID and stores that breach's GUID and short resolve date. A missing document, profile or GUID
 * ends the work early, and a fetch error is only logged.
 */
package app.ssn.details

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import breach.matching.findFirstWithValue
import breach.matching.insertDashAfterFiveDigits
import breach.matching.maskDigitsBeyondFive
import document.FetchResult
import kotlinx.coroutines.flow.update

internal class GetSsnCoroutine(private val viewModel: SsnDetailsViewModel) {
    suspend operator fun invoke() {
        // The lookup uses the id passed to the view model's constructor, not uiState.documentId.
        when (val results: FetchResult = viewModel.identityAndFinanceManager.findDocument(
            viewModel.documentId,
            SdkDVSecurityPersonalDocumentType.SSN
        )) {
            is FetchResult.FetchSuccess -> {
                // A null result or profile returns without touching uiState.
                val document = results.result ?: return
                val ssnProfile = document.ssnProfile ?: return

                // Both SSN fields start from the dashed form; the masked one also has
                // maskDigitsBeyondFive applied.
                viewModel.uiState.update {
                    it.copy(
                        documentId = ssnProfile.mId,
                        monitoringGuid = ssnProfile.mMonitoringGuid,
                        ssnNumber = insertDashAfterFiveDigits(ssnProfile.mSsn),
                        maskedSsnNumber = insertDashAfterFiveDigits(ssnProfile.mSsn)
                            .maskDigitsBeyondFive()
                    )
                }
                // Without a monitoring GUID the breach lookup is skipped and breachGuid and
                // breachLastTime keep their earlier values.
                val monitoringGuid = ssnProfile.mMonitoringGuid ?: return
                val breach =
                    findFirstWithValue(
                        monitoringGuid,
                        viewModel
                            .breachManager
                            .getBreachesList()
                    )

                // With no matching breach, breachGuid becomes "", so hasBreachGuid() is false, and
                // toShortDate receives a null date.
                viewModel.uiState.update {
                    val breachGuid = breach?.breachGuid ?: ""
                    val resolvedDate = breach?.resolveBreachDate()
                    it.copy(
                        breachGuid = breachGuid,
                        breachLastTime = viewModel.breachAlertHelper.toShortDate(resolvedDate)
                    )
                }
            }

            is FetchResult.FetchError -> {
                with(SsnDetailsViewModel.Companion.LOGGER) {
                    info("error while getting ssn number", results.errorCode)
                }
            }
        }
    }
}
