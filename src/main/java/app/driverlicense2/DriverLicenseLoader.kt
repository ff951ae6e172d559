/*
 * Loads the driver's license document for the view model's documentId and copies its profile
 * fields into uiState. It then looks up a breach entry matching the license's monitoring GUID and
 * adds the breach fields in a second update. License fields are written to uiState before the
 * breach list is requested. A failed fetch is only logged and leaves uiState unchanged.
 */
package app.driverlicense2

import breach.matching.findFirstWithValue
import breach.matching.maskExceptLast
import com.google.firebase.b_2
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.FetchResult
import kotlinx.coroutines.flow.update

suspend fun DriverLicenseDetailsViewModel.getDriverLicense() {
    val result = identityAndFinanceManager.getPersonalDocumentDetail(
        documentId,
        SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE
    )

    if (result is FetchResult.FetchSuccess) {
        val documentDetail: SdkDVSecurityPersonalDocumentDetail? = result.result
        // A null detail, or a document without a driver license profile, skips both uiState
        // updates.
        val driverDetail = documentDetail?.getDriverLicenseProfile()

        if (driverDetail != null) {
            uiState.update {

                // countryCode becomes "N/A" only when the country code is null or empty and a
                // license number exists; otherwise it is the name from countryDataStore.
                // dateOfExpiry falls back to "N/A" when the expiry is null, and
                // isMonitoringSkipped defaults to false.
                it.copy(
                    id = driverDetail.mId,
                    guid = driverDetail.mMonitoringGuid,
                    driverLicenseNumber = driverDetail.mDriverLicenseNumber,
                    displayDriverLicenseNumber = maskExceptLast(4, driverDetail.mDriverLicenseNumber),
                    countryCode = if (driverDetail.mCountryCode
                            .isNullOrEmpty() && driverDetail.mDriverLicenseNumber.isNotEmpty()
                    ) "N/A" else "${
                        countryDataStore.getCountryName(driverDetail.mCountryCode!!)
                    }",
                    countryId = driverDetail.mCountryCode ?: "",
                    state = driverDetail.mState ?: "",
                    dateOfExpiry = driverDetail.mDateOfExpiry
                        ?.let { b_2.U(it, "MM/dd/yyyy") } ?: "N/A",
                    isMonitoringSkipped = driverDetail.mSkippedValidation ?: false
                )
            }

            // Without a monitoring GUID, breachId and noBreachDate keep whatever values uiState
            // already held.
            driverDetail.mMonitoringGuid?.let { monitoringGuid ->

                val breachInfoList = breachManager.getBreachInfoList()
                // With no matching entry, breach is null, so breachId becomes "" and
                // formatBreachDate receives null.
                val breach =
                    findFirstWithValue(monitoringGuid, breachInfoList)

                uiState.update {
                    it.copy(
                        breachId = breach?.getBreachGuid() ?: "",
                        noBreachDate = timeFormatter.formatBreachDate(
                            breach?.resolveBreachDate()
                        )
                    )
                }
            }

        }
    } else if (result is FetchResult.FetchError) {
        // Only FetchError is logged; any other result type falls through without effect.
        log.info("error while getting driver license", result.errorCode)
    }
}
