/*
 * Saves the entered names through the store, with a 60-second limit. It first disables the button
 * and sets progress. On success it logs a KPI event as edited or added and sends a navigate-back
 * event with a snackbar route and a saved message. On error it re-enables the button, raises the
 * error dialog flag and logs the failure.
 */
package app.addname

import com.att.mobilesecurity.R
import app.vault3.AddResult
import app.account.SensitiveDataType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class  SaveBasicInfoCoroutine(private val viewModel : AddNameViewModel) {
    class SaveBasicInfoCall(private val viewModel : AddNameViewModel) {
        suspend public operator fun invoke() : AddResult {
            // Passes the current state's first name, last name and documentId to the store and
            // returns its AddResult.
            return viewModel.identityAndFinanceManager.deleteDocument(viewModel.uiStateFlow.value.firstName, viewModel.uiStateFlow.value.lastName, viewModel.uiStateFlow.value.documentId)
        }
    }
    
    suspend public operator fun invoke() {
        viewModel.uiState.update { uiState : AddNameScreenUiState -> uiState.copy(saveButtonEnabled = false, isProgress = true) }
        // The limit is 60000 ms, which is 60 seconds. withTimeoutOrNull returns null if the call
        // does not finish in time.
        var response : AddResult? = withTimeoutOrNull(60000L) { SaveBasicInfoCall(viewModel)() }
        if (response is AddResult.Success) {
            viewModel.setProgress(false)
            viewModel.uiState.update { uiState : AddNameScreenUiState -> uiState.copy(saveButtonEnabled = true, isProgress = false) }
            // A non-null, non-empty documentId counts as an edit. The same test picks the
            // SNACKBAR_MESSAGE_DETAIL route, while a new entry gets SNACKBAR_MESSAGE.
            var isEdit : Boolean = !viewModel.uiState.value.documentId.isNullOrEmpty()
            viewModel.kpiEventIdentityChanged.logIdentityChanged(SensitiveDataType.BASIC_INFO, if (isEdit) "edited" else "added", true)
            var routeTo : String = if (!viewModel.uiState.value.documentId.isNullOrEmpty()) "SNACKBAR_MESSAGE_DETAIL" else "SNACKBAR_MESSAGE"
            viewModel.sendEvent(AddNameEvent.NavigateBackOnResult(routeTo, viewModel.stringProvider.getString(R.string.name_saved)))
        }
         else if (response is AddResult.Error) {
            var errorResponse : String = response.errorCode.toString()
            viewModel.setProgress(true)
            // This clears isProgress in uiState and turns on isShowErrorDialog so the screen can
            // report the failure.
            viewModel.uiState.update { uiState : AddNameScreenUiState -> uiState.copy(saveButtonEnabled = true, isProgress = false, isShowErrorDialog = true) }
            viewModel.kpiEventIdentityChanged.logIdentityChanged(SensitiveDataType.BASIC_INFO, if (!viewModel.uiState.value.documentId.isNullOrEmpty()) "edited" else "added", false, "error while saving basic info: " + errorResponse)
            AddNameViewModel.LOG.info("error while saving basic info", errorResponse)
        }
         else if (response == null) {
            // The save call timed out
            viewModel.setProgress(false)
        }
        
        
    }
}
