/*
 * Deletes the email document whose id is held in the details screen state, with a 60 second limit,
 * and writes the result into screenState and progressState. On success it disables the delete
 * button, logs a KPI event and sends NavigateBack. On failure it marks the email as deleted in
 * state, stores an error message and logs it. On timeout it only clears the saving flag.
 */
package personalinfo

import app.account.SensitiveDataType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class DeleteEmailDetailsCoroutine(private val viewModel: PersonalInformationViewModel) {
    suspend operator fun invoke() {
        // The button and progress flags are reset before the request is made, so they start from a
        // known state whatever the outcome.
        viewModel.screenState.update {
            it.copy(
                deleteButtonEnabled = true,
                isDeleteProgress = false
            )
        }
        // The id is read once, before the timed block, from screenState rather than from the email
        // list state.
        val docId = viewModel.screenState.value.documentId
        val deleteResult =
            withTimeoutOrNull((60 * 1000).toLong()) {
                viewModel.identityAndFinanceManager.getDocumentDetails(
                    dvDocumentId = docId,
                    docType = SdkDVSecurityPersonalDocumentType.EMAIL
                )
            }

        when (deleteResult) {
            is DeleteResult.DeleteSuccess -> {
                viewModel.setSaving(false)
                viewModel.screenState.update {
                    it.copy(
                        deleteButtonEnabled = false,
                        isDeleteProgress = false
                    )
                }
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.EMAIL, "deleted", true
                )
                // Navigation is sent last, after the state and KPI updates are done.
                viewModel.sendEvent(PersonalInformationEvent.NavigateBack)
            }

            is DeleteResult.DeleteError -> {
                val errValue = deleteResult.errorCode.toString()
                viewModel.setSaving(false)
                viewModel.screenState.update {
                    it.copy(
                        isEmailDeleted = true,
                        deleteButtonEnabled = deleteResult !is DeleteResult.DeleteError,
                        isDeleteProgress = false,
                    )
                }
                viewModel.progressState.update {
                    // errValue is joined straight onto the text, so an error code that prints as 5
                    // gives "error while removing email address5".
                    it.copy(errorMessage = "error while removing email address$errValue")
                }
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.EMAIL,
                    "deleted",
                    false,
                    "error while removing email address: $errValue"
                )
                PersonalInformationViewModel.logger.info("error while removing email address", errValue)
            }

            null -> viewModel.setSaving(false)
        }
    }
}
