/*
 * Deletes the screen's passport document through the view model's document store and keeps two
 * delete-progress signals in step: the isDeleteProgress field of detailsState and the separate
 * progressFlow set through setDeleteProgress. Each outcome of the delete picks one branch of the
 * when below. A success or an error clears both signals and logs an identity-changed KPI event,
 * with the error code added on failure. A timeout lands in the null branch.
 */
package app.passport

import app.account.SensitiveDataType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class DeletePassportCoroutine(private val viewModel: PassportDetailsViewModel) {

    suspend operator fun invoke() {
        viewModel.detailsState.update { oldState ->
            oldState.copy(isDeleteProgress = true)
        }
        // withTimeoutOrNull cancels the delete if it runs past 60000 ms (60 seconds) and then
        // yields null, which is why the when needs a null branch.
        when (val deleteResult = withTimeoutOrNull(60000L) {
                viewModel.identityAndFinanceManager.deleteDocument(viewModel.documentId,
                    SdkDVSecurityPersonalDocumentType.PASSPORT)
            }) {
            is DeleteResult.DeleteSuccess -> {
                viewModel.setDeleteProgress(false)
                viewModel.sendEvent(PassportDetailsAction.NoOp)
                /**
                 * This is to hide the delete progress dialog
                 */
                viewModel.detailsState.update { oldState ->
                    oldState.copy(isDeleteProgress = false)
                }
                viewModel.kpiEventIdentityChanged.logIdentityChanged(SensitiveDataType.PASSPORT,
                    "deleted",
                    true)
            }

            is DeleteResult.DeleteError -> {
                // The error code is turned into text once, so the KPI log and the logger below get
                // the same string.
                val reason = deleteResult.errorCode.toString()
                viewModel.setDeleteProgress(false)
                viewModel.detailsState.update { oldState ->
                    oldState.copy(isDeleteProgress = false)
                }
                viewModel.kpiEventIdentityChanged.logIdentityChanged(SensitiveDataType.PASSPORT,
                    "deleted",
                    false,
                    "error while deleting passport: $reason")
                PassportDetailsViewModel.logger.info("error while removing passport", reason)
            }

            // Only the null case reaches here; it clears progressFlow through setDeleteProgress.
            null -> viewModel.setDeleteProgress(false)
        }
    }
}
