/*
 * Deletes the stored medical ID and updates the documents screen from the outcome. The view
 * model's manager call runs under a 60-second timeout. Success and error both close the delete
 * dialog, report the result to the screen and log a KPI event. A success also starts a separate
 * refresh. A timeout only closes the dialog.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.account.SensitiveDataType
import app.monitoring.items.UserInfoType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class DeleteHealthCardCoroutine(private val viewModel: IdDocumentsViewModel) {
    public suspend operator fun invoke() {
        // 60000L ms is 60 s. withTimeoutOrNull yields null when the call does not finish in time,
        // which the last branch handles.
        val result: DeleteResult? = withTimeoutOrNull(60000L) { DeleteAccountResultCoroutine(viewModel)() }
        if (result is DeleteResult.DeleteSuccess) {
            viewModel.setDeleteDialogVisible(false)
            IdDocumentsViewModel.LOGGER.info("health insurance document is deleted successfully")
            // The refresh is launched as its own coroutine on the view model's dispatcher, so this
            // function goes on to log and show the result without waiting for it.
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                RefreshHealthCardCoroutine(viewModel)()
            }
            viewModel.kpiEventIdentityChanged
                .logIdentityChanged(SensitiveDataType.HEALTH_INSURANCE_NUMBER, "deleted", true)
            // The third argument is false here and true in the error branch. That is the only
            // difference between the two calls.
            viewModel.showIdDocumentResult(UserInfoType.HEALTH_INSURANCE_NUMBER, false, false)
        } else if (result is DeleteResult.DeleteError) {
            val errorCode: Any? = result.errorCode
            viewModel.setDeleteDialogVisible(false)
            viewModel.showIdDocumentResult(UserInfoType.HEALTH_INSURANCE_NUMBER, false, true)
            viewModel.kpiEventIdentityChanged.logIdentityChanged(
                SensitiveDataType.HEALTH_INSURANCE_NUMBER,
                "deleted",
                false,
                "error while deleting medical id: ${errorCode.toString()}"
            )
            IdDocumentsViewModel.LOGGER
                .info("error while removing medical id", errorCode.toString() as Any)
        } else if (result == null) {
            viewModel.setDeleteDialogVisible(false)
        }
    }

    /**
     * Asks the view model's manager for the document whose id is the current one in uiState, typed
     * as MEDICAL_ID, and returns its DeleteResult.
     */
    internal class DeleteAccountResultCoroutine(private val viewModel: IdDocumentsViewModel) {
        public suspend operator fun invoke(): DeleteResult {
            return viewModel.identityAndFinanceManager
                .getDocumentDetails(viewModel.uiState.value.currentDocumentId, SdkDVSecurityPersonalDocumentType.MEDICAL_ID)
        }
    }
}
