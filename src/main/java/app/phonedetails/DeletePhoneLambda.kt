/*
 * Runs a phone-number deletion as a coroutine body for PhoneDetailsViewModel. It disables the
 * delete button and shows progress, awaits a manager call under a timeout and clears the loading
 * flag. It then logs a KPI event and sends a back-navigation event whose message depends on
 * success or failure.
 */
package app.phonedetails

import app.account.SensitiveDataType
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout

internal class DeletePhoneLambda(private val viewModel: PhoneDetailsViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Updating state first hides the confirmation dialog and blocks a second delete tap while
        // the request runs.
        viewModel.uiState.update { it.copy(deleteButtonEnabled = false, isDeleteProgress = true, isShowDeleteDialog = false) }
        // The delete request is given up after one minute
        val deleteResult = withTimeout(60000L) {
            viewModel.identityAndFinanceManager.getDocumentDetails(viewModel.uiState.value.documentId, SdkDVSecurityPersonalDocumentType.PHONE)
        }
        // If the timeout fires, withTimeout throws TimeoutCancellationException, so this reset and
        // all result handling below are skipped.
        viewModel.loadingState.update { false }
        val resourceProvider = viewModel.resourceProvider
        when (deleteResult) {
            is DeleteResult.DeleteSuccess -> {
                viewModel.kpiEventIdentityChanged.logIdentityChanged(SensitiveDataType.PHONE_NUMBER, "deleted", true)
                viewModel.sendEvent(PhoneDetailsNavEvent.NavigateBackOnDeleteOnResult(resourceProvider.getString(R.string.phone_deleted)))
            }
            is DeleteResult.DeleteError -> {
                // The error code appears in both the KPI reason text and the log line, while the
                // user only sees the generic failure string.
                viewModel.kpiEventIdentityChanged.logIdentityChanged(SensitiveDataType.PHONE_NUMBER, "deleted", false, "error while deleting phone number: ${deleteResult.errorCode}")
                viewModel.sendEvent(PhoneDetailsNavEvent.NavigateBackOnDeleteOnResult(resourceProvider.getString(R.string.phone_delete_failed)))
                PhoneDetailsViewModel.LOG.info("error while removing phone number", deleteResult.errorCode)
            }
        }
    }
}
