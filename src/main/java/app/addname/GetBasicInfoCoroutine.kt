/*
 * Loads the stored personal-identity document for a given id and copies its first name, last name
 * and id into the view model state. After that it revalidates the form. A failed lookup is only
 * logged and leaves the state as it was.
 */
package app.addname

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalIdentityProfile
import document.FetchResult

class  GetBasicInfoCoroutine(private val viewModel : AddNameViewModel, private val documentId : String?) {
    suspend public operator fun invoke() {
        // The result is typed Any and checked against both FetchResult cases. Any other value does
        // nothing.
        var response : Any = viewModel.identityAndFinanceManager.findDocument(documentId, SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY)
        if (response is FetchResult.FetchSuccess<*>) {
            var responseData : SdkDVSecurityPersonalDocumentDetail? = response.result as SdkDVSecurityPersonalDocumentDetail?
            var personalIdentityProfile : SdkDVSecurityPersonalIdentityProfile? = responseData?.personalIdentityProfile
            var prevState : AddNameScreenUiState = viewModel.uiStateFlow.value
            // Missing profile fields become empty strings, and documentId takes the profile's id,
            // which may be null. Validate then updates the error and button to match the loaded
            // last name.
            viewModel.uiState.value = prevState.copy(firstName = personalIdentityProfile?.mFirstName ?: "", lastName = personalIdentityProfile?.mLastName ?: "", documentId = personalIdentityProfile?.mId)
            viewModel.validate()
        }
         else if (response is FetchResult.FetchError<*>) {
            var kpiErrorResponse = response.errorCode
            AddNameViewModel.LOG.info("error while getting basic info", kpiErrorResponse)
        }
        
    }
}
