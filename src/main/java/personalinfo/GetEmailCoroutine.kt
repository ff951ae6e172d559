/*
 * Loads one email document by id and copies its profile into the view model's screen state,
 * showing a masked copy of the address beside the raw one. When the profile carries a monitoring
 * guid, it then fetches all breaches, picks the one matching that guid, and writes its guid and
 * formatted date in a second, separate state update. Errors are logged and leave the state
 * unchanged.
 */
package personalinfo

import breach.findFirstWithValue
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.FetchResult
import kotlinx.coroutines.flow.update
import util.maskEmail

internal suspend fun PersonalInformationViewModel.getEmail(documentId: String) {
    when (val result = identityAndFinanceManager.findDocument(documentId, SdkDVSecurityPersonalDocumentType.EMAIL)) {
        is FetchResult.Success -> {
            // A success with null data or no email profile makes no state change at all.
            result.data?.emailAddressProfile?.let { emailAddressProfile ->
                _screenState.update {
                    it.copy(
                        emailAddress = emailAddressProfile.mEmailAddress,
                        resolvedEmailAddress = emailAddressProfile.mEmailAddress.maskEmail(),
                        medicalId = emailAddressProfile.mId,
                        monitoringGuid = emailAddressProfile.mMonitoringGuid,
                        skippedValidation = emailAddressProfile.mSkippedValidation ?: false
                    )
                }
                with (emailAddressProfile) {
                    mMonitoringGuid?.let { monitoringGuid ->
                        // Find the breach that belongs to this email's monitoring guid
                        val breaches = breachManager.getBreaches()
                        val matchedBreach = findFirstWithValue(monitoringGuid, breaches)
                        // With no matching breach, the guid becomes an empty string and a null
                        // date is passed to the formatter.
                        val guid = matchedBreach?.breachGuid ?: ""
                        val breachDate = matchedBreach?.resolveBreachDate()
                        _screenState.update {
                            it.copy(
                                breachGuid = guid,
                                breachDate = dateFormatter.formatDate(breachDate),
                            )
                        }
                    }
                }
            }
        }
        is FetchResult.Error -> {
            PersonalInformationViewModel.logger.info("error while getting email", result.exception)
        }
        else -> Unit
    }
}
