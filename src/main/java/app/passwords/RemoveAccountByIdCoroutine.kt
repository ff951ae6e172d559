/*
 * Removes a web account by id inside a coroutine and reports the outcome through the view model.
 * An empty id fails at once; otherwise RemoveAccountDetailCoroutine runs under a 60-second limit,
 * and its result decides how _passwordListState, analytics and workerJob are updated. Every path
 * first sets the autofill prompt flag to false.
 */
package app.passwords

import app.analytics.trackDeleteWebAccountResult
import evrato.adapter.webaccount.RemoveResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class RemoveAccountByIdCoroutine(
    private val viewModel: PasswordAccountViewModel,
    private val accountId: String,
) {

    suspend operator fun invoke() {
        val TIMEOUT_MS = 60000L
        // An empty id never reaches the removal call; isDeleteDone and isProgress are both set to
        // false.
        if (accountId.isEmpty()) {
            viewModel.setAutofillPromptShown(false)
            PasswordAccountViewModel.LOG.error("Failed to remove web account due to invalid or empty Id")
            viewModel._passwordListState.update {
                it.copy(isDeleteDone = false, isProgress = false)
            }
            return
        }
        // withTimeoutOrNull yields null if the call has not returned within 60000 ms, and the null
        // branch below handles that case.
        val result = withTimeoutOrNull(TIMEOUT_MS) {
            RemoveAccountDetailCoroutine(viewModel, accountId).invoke()
        } as RemoveResult?

        when (result) {
            is RemoveResult.Success -> {
                viewModel.setAutofillPromptShown(false)
                PasswordAccountViewModel.LOG.info("Successfully removed web account ${result.result}")
                viewModel._passwordListState.update {
                    it.copy(isDeleteDone = true, isProgress = false)
                }
                trackDeleteWebAccountResult(
                    viewModel.kpiEventPasswordAccountChange,
                    "deleted",
                    isSuccess = true,
                )
                viewModel.workerJob = null
            }

            is RemoveResult.Error -> {
                viewModel.setAutofillPromptShown(false)
                PasswordAccountViewModel.LOG.error("Failed to remove web account with error code : ${result.errorCode}")
                trackDeleteWebAccountResult(
                    viewModel.kpiEventPasswordAccountChange,
                    "deleted",
                    isSuccess = false,
                    errorMessage = "Failed to remove web account with error code ${result.errorCode}",
                    errorDescription = "error occurred during Password Account delete operation",
                )
                viewModel._passwordListState.update {
                    it.copy(isDeleteDone = false, isProgress = false)
                }
            }

            // On timeout, the list state and analytics are left untouched.
            null -> {
                viewModel.setAutofillPromptShown(false)
                return
            }
        }
    }
}
