/*
 * Loads the passport for the view model's documentId and fills detailsState in two steps. The
 * first update copies the passport's own fields. The second looks up a breach by the passport's
 * monitoring GUID and stores its GUID and resolve date. A fetch error is only logged and leaves
 * the state as it was. Each early return stops before the breach step, so the breach fields keep
 * their earlier values.
 */
package app.passport

import com.google.firebase.b_2
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.FetchResult
import kotlinx.coroutines.flow.update
import matching.findFirstWithValue

class FetchPassportDetailCoroutine(
    private val passportDetailsViewModel: PassportDetailsViewModel
) {

    suspend operator fun invoke() {
        when (val passportResult = passportDetailsViewModel.identityAndFinanceManager
            .findDocument(passportDetailsViewModel.documentId,
                SdkDVSecurityPersonalDocumentType.PASSPORT)) {
            is FetchResult.FetchError -> {
                PassportDetailsViewModel.logger.info("error while getting passport details",
                    passportResult.errorCode)
            }

            is FetchResult.FetchSuccess -> {
                // A success with no result, or one without a passportProfile, ends here with no
                // change to the state.
                val passport = passportResult.result?.passportProfile ?: return
                // Missing dates stay null here and are shown as "N/A" in the update below.
                val dateOfIssue = passport.mDateOfIssue?.let { b_2.U(it, "MMM dd, yyyy") }
                val dateOfExpiry =
                    passport.mDateOfExpiry?.let { b_2.U(it, "MMM dd, yyyy") }
                // "N/A" is used only when the code is empty but a number exists. Every other case
                // goes through the country lookup, an empty code with an empty number included.
                val country = if (passport.mCountryCode.isEmpty()
                    && passport.mPassportNumber.isNotEmpty()) "N/A"
                else
                    passportDetailsViewModel.countryDataStore.getCountryNameByCode(passport.mCountryCode).toString()

                passportDetailsViewModel.detailsState.update { oldState ->
                    oldState.copy(documentId = passport.mId,
                        monitoringGuid = passport.mMonitoringGuid,
                        passportNumber = passport.mPassportNumber,
                        dateOfIssue = dateOfIssue ?: "N/A",
                        dateOfExpiry = dateOfExpiry ?: "N/A",
                        country = country,
                        skippedValidation = passport.mSkippedValidation)
                }

                // A passport with no monitoring GUID gets no breach lookup.
                val monitoringGuid = passport.mMonitoringGuid ?: return
                // The result may be null, so the fields below use safe calls.
                val breach = findFirstWithValue(monitoringGuid,
                    passportDetailsViewModel.breachManager.getBreachesList())
                // When no breach is found, breachGuid becomes "", which makes hasBreachGuid false,
                // and toShortDate receives null.
                passportDetailsViewModel.detailsState.update { oldState ->
                    oldState.copy(breachGuid = breach?.breachGuid ?: "",
                        breachLastTime = passportDetailsViewModel.appSettings.toShortDate(breach?.resolveBreachDate()))
                }
            }
        }
    }
}
