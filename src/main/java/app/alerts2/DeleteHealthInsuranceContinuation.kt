/*
 * Runs one document-store request for the view model's document ID as a medical ID, with a
 * 60-second limit, and turns the result into navigation and identity analytics. The delete button
 * is disabled and progress shown before the request starts. A success and an error both send a
 * navigate-back event, whose flag tells them apart, and log a "deleted" identity change with the
 * matching success value. A timeout only clears the loading indicator.
 */
package app.alerts2

import app.account.SensitiveDataType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class DeleteHealthInsuranceContinuation(
    private val viewModel: HealthInsuranceDetailsViewModel,
) {
    suspend operator fun invoke() {
        // Neither path below resets these two flags, so after a timeout the button stays disabled.
        viewModel._uiState.update { it.copy(deleteButtonEnabled = false, isDeleteProgress = true) }
        // A null result means the call did not finish within 60 seconds.
        withTimeoutOrNull(60_000L) {
            viewModel.identityAndFinanceManager.getDocumentDetails(
                viewModel.documentId,
                SdkDVSecurityPersonalDocumentType.MEDICAL_ID,
            )
        }.let {
            when (it) {
                is DeleteResult.DeleteSuccess -> {
                    viewModel.setLoading(false)
                    HealthInsuranceDetailsViewModel.LOGGER.info("health insurance successfully removed")
                    viewModel.kpiEventIdentityChanged.logIdentityChanged(
                        type = SensitiveDataType.HEALTH_INSURANCE_NUMBER,
                        action = "deleted",
                        success = true,
                    )
                    // false here marks a successful delete, and the error branch passes true.
                    viewModel.sendEvent(InsuranceDetailsNavEvent.NavigateBackOnDelete(false))
                }
                is DeleteResult.DeleteError -> {
                    val error = it.errorCode.toString()
                    viewModel.setLoading(false)
                    viewModel.sendEvent(InsuranceDetailsNavEvent.NavigateBackOnDelete(true))
                    viewModel.kpiEventIdentityChanged.logIdentityChanged(
                        type = SensitiveDataType.HEALTH_INSURANCE_NUMBER,
                        action = "deleted",
                        success = false,
                        message = "error while deleting health insurance: $error",
                    )
                    HealthInsuranceDetailsViewModel.LOGGER.info("error while removing health insurance", error)
                }
                null -> {
                    viewModel.setLoading(false)
                }
            }
        }
    }
}
