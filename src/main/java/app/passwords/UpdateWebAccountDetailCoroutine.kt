/*
 * Sets a web account's favorite flag, saves the account through the web account manager, and
 * mirrors the outcome in passwordListState. Every path resets the autofill prompt flag, and
 * progress is cleared on invalid input, success and error, but not on timeout.
 */
package app.passwords

import app.account.UiElementType
import evrato.adapter.webaccount.SaveResult2
import evrato.adapter.webaccount.WebAccountData
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Coroutine body of [AccountDetailsViewModel.updateWebAccountDetail] that updates a web account
 * and handles the result.
 */
internal suspend fun updateWebAccountDetailCoroutine(
    webAccountId: String,
    webAccount: WebAccountData?,
    favorite: Boolean,
    viewModel: AccountDetailsViewModel
) {
    // An empty id or a missing account ends the call before any save and clears progress.
    if (webAccountId.isEmpty() || webAccount == null) {
        viewModel.setAutofillPromptShown(false)
        viewModel.passwordListState.update { state ->
            state.copy(isProgress = false)
        }
        AccountDetailsViewModel.LOG.info("Failed to update web account detail due to invalid or empty Id")
        return
    }

    // The flag is set on the caller's own object, so it stays changed even when the save fails or
    // times out.
    webAccount.isFavorite = favorite

    // A timeout yields null
    val result = withTimeoutOrNull(60000) {
        viewModel.webAccountManager.saveWebAccountProfile(webAccount)
    }
    when (result) {
        is SaveResult2.Success -> {
            viewModel.setAutofillPromptShown(false)
            AccountDetailsViewModel.LOG.info("Successfully updated web account details")
            viewModel.passwordListState.update { state ->
                state.copy(isFavorite = favorite, isProgress = false)
            }
            // Only a successful save records the favorite-icon click.
            viewModel.trackObjectClick(UiElementType.FAVORITE_ICON.type)
        }
        is SaveResult2.Error -> {
            viewModel.setAutofillPromptShown(false)
            AccountDetailsViewModel.LOG.info("Failed to update web account detail with error code : ${result.errorCode}")
            viewModel.passwordListState.update { state ->
                state.copy(isProgress = false)
            }
        }
        // On timeout, isProgress keeps its current value.
        null -> {
            viewModel.setAutofillPromptShown(false)
        }
    }
}
