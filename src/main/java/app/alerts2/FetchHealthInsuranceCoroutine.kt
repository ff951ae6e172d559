/*
 * Loads the medical ID document for the view model's document id and copies its fields into the UI
 * state. It then looks up a breach by the profile's monitoring guid and adds that breach's guid
 * and formatted date. The state is updated in two separate steps, so observers can see the profile
 * fields before the breach fields arrive. A fetch error is only logged, and the state is left as
 * it was.
 */
package app.alerts2

import breach.matching.findFirstWithValue
import breach.matching.maskExceptLast
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.FetchResult
import kotlinx.coroutines.flow.update

suspend fun FetchHealthInsuranceCoroutine(viewModel: HealthInsuranceDetailsViewModel) {
    when (val response =
        viewModel.identityAndFinanceManager.findDocument(
            liveDocumentId = viewModel.documentId,
            documentType = SdkDVSecurityPersonalDocumentType.MEDICAL_ID
        )) {
        is FetchResult.FetchSuccess -> {
            // A success that carries no medical ID profile returns without changing the state.
            val medicalIdProfile =
                response.result?.medicalIdProfile ?: return
            viewModel.mutableUiState.update {
                it.copy(
                    documentId = medicalIdProfile.mId,
                    monitoringGuid = medicalIdProfile.mMonitoringGuid,
                    healthInsuranceNumber = medicalIdProfile.mMedicalIdNumber,
                    medicalProviderName = medicalIdProfile.mMedicalIdProviderName.orEmpty(),
                    maskedHealthInsuranceNumber = maskExceptLast(
                        cleanKey = medicalIdProfile.mMedicalIdNumber, length = 4
                    ),
                    skippedValidation = medicalIdProfile.mSkippedValidation ?: false,
                )
            }
            // Without a monitoring guid, the breach lookup is skipped, and breachGuid and
            // breachLastTime keep their earlier values.
            medicalIdProfile.mMonitoringGuid ?: return
            val breachInfo =
                findFirstWithValue(
                    medicalIdProfile.mMonitoringGuid,
                    viewModel.breachManager.getBreaches()
                )
            // If no breach matches, breachGuid becomes an empty string and the formatter is given
            // null.
            viewModel.mutableUiState.update {
                it.copy(
                    breachGuid = breachInfo?.breachGuid.orEmpty(),
                    breachLastTime = viewModel.timeFormatter.format(
                        breachInfo?.resolveBreachDate()
                    )
                )
            }
        }

        is FetchResult.FetchError -> {
            HealthInsuranceDetailsViewModel.LOGGER.info(
                "error while getting health insurance", response.errorCode
            )
        }
    }
}
