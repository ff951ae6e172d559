/*
 * Loads one phone document by id and fills the view model's UI state in two passes. The first pass
 * stores the profile fields with masked copies. The second pass runs only when a monitoring guid
 * exists; it loads breaches, picks the first one matching that guid and stores its guid and
 * formatted date. A fetch error is only logged.
 */
package app.phonedetails

import breach.matching.findFirstWithValue
import breach.matching.maskAll
import breach.matching.maskExceptLast
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.FetchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class GetPhoneLambda(private val viewModel: PhoneDetailsViewModel, private val documentId: String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fetchResult = viewModel.identityAndFinanceManager.findDocument(documentId, SdkDVSecurityPersonalDocumentType.PHONE)
        when (fetchResult) {
            is FetchResult.FetchError -> {
                PhoneDetailsViewModel.LOG.info("error while getting phone number", fetchResult.errorCode)
            }
            is FetchResult.FetchSuccess -> {
                // A missing result or missing phone profile ends the call quietly, leaving the UI
                // state untouched.
                val personalDocument = fetchResult.result ?: return
                val phoneNumberProfile = personalDocument.phoneNumberProfile ?: return
                viewModel.uiState.update {
                    val id = phoneNumberProfile.mId
                    val name = phoneNumberProfile.mLabel ?: ""
                    val number = phoneNumberProfile.mPhoneNumber
                    // Raw and masked values are both kept in state, so the screen can pick either
                    // without recomputing.
                    val maskedNumber = maskExceptLast(4, number)
                    val countryCode = phoneNumberProfile.mCountryCode
                    val maskedCountryCode = maskAll(countryCode)
                    val guid = phoneNumberProfile.mMonitoringGuid
                    val skippedValidation = phoneNumberProfile.mSkippedValidation
                    // The profile id is asserted non-null, so a profile without an id throws
                    // NullPointerException inside update.
                    it.copy(
                        documentId = id!!,
                        monitoringGuid = guid,
                        phoneName = name,
                        phoneNumber = number,
                        maskedPhoneNumber = maskedNumber,
                        phoneCountryCode = countryCode,
                        maskedPhoneCountryCode = maskedCountryCode,
                        skippedValidation = skippedValidation
                    )
                }
                // Without a monitoring guid the breach lookup is skipped, and any earlier breach
                // fields stay as they were.
                val guid = phoneNumberProfile.mMonitoringGuid ?: return
                val alerts = viewModel.breachManager.loadBreaches()
                val breach = findFirstWithValue(guid, alerts)
                // When no breach matches, breachGuid becomes empty and breachDate stays null, and
                // that null is still passed to the formatter.
                val breachGuid = breach?.breachGuid ?: ""
                val breachDate = breach?.resolveBreachDate()
                viewModel.uiState.update {
                    // MutableStateFlow.update may rerun this lambda when it loses a
                    // compare-and-set race, so formatting can happen more than once.
                    val formattedDate = viewModel.alertTimeFormatter.format(breachDate)
                    it.copy(breachGuid = breachGuid, breachLastTime = formattedDate)
                }
            }
        }
    }
}
