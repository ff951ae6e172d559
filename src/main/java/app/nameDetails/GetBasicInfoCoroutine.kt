/*
 * Loads the basic identity document for a given id and puts the user's full name into the view
 * model's UI state; fetch errors are only logged.
 */
package app.nameDetails

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.FetchResult

class GetBasicInfoCoroutine(private val viewModel: NameDetailsViewModel, private val identityId: String) {

    suspend operator fun invoke() {
        val response = viewModel.identityAndFinanceManager.findDocument(
            docId = identityId,
            documentType = SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY
        )
        // Stored whatever the outcome, so a later delete targets this id even when the fetch
        // failed.
        viewModel._uiState.value = viewModel.uiState.value.copy(
            documentId = identityId
        )
        when (response) {
            is FetchResult.FetchSuccess -> {
                val identity = response.result?.personalIdentityProfile
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    fullName = "${identity?.mFirstName} ${identity?.mLastName}"
                )
            }

            is FetchResult.FetchError -> {
                NameDetailsViewModel.LOG.info("error while getting basic info", response.errorCode)
            }
        }
    }
}
