/*
 * Fetches the personal-identity documents through the view model's alteFen and writes the first
 * profile's name and document id into the view model's mutable form state. It runs as a suspend
 * block launched on a coroutine scope. On an error result it clears both fields and logs the
 * error.
 */
package personalinfo

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

import app.vault3.GetResult

class LoadPersonalIdentity(private val viewModel: PersonalInformationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.alteFen.getPersonalDocuments(SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY)
        // A result that is neither Success nor Error leaves the form unchanged.
        if (result is GetResult.Success) {
            val personalIdentityProfileList = result.data?.personalIdentityProfileList
            viewModel.mutableForm.update { nameUiState ->
                val name = StringBuilder()
                    .append(personalIdentityProfileList?.firstOrNull()?.mFirstName)
                    .append(' ')
                    .append(personalIdentityProfileList?.firstOrNull()?.mLastName)
                    .toString()
                // With no profile, the document id falls back to an empty string.
                val documentId = personalIdentityProfileList?.firstOrNull()?.mId ?: ""
                // copy receives name and document id by position, so they must stay the state's
                // first two constructor parameters in that order.
                nameUiState.copy(name, documentId)
            }
        } else if (result is GetResult.Error) {
            val form = viewModel.mutableForm
            // Assigns value directly rather than through update, clearing both the name and the
            // document id.
            form.value = form.value.copy("", "")
            PersonalInformationViewModel.logger.info("error while getting basic info data", result.error)
        }
    }
}
