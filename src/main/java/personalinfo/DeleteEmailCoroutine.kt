/*
 * Deletes the email document selected in the email list state, waiting at most 60 seconds for the
 * result. It then clears the view model's saving flag and, depending on the outcome, reloads the
 * emails or shows a failure toast, recording the outcome as a KPI event.
 */
package personalinfo

import app.account.SensitiveDataType
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.withTimeoutOrNull

class DeleteEmailCoroutine(private val viewModel: PersonalInformationViewModel) {
    suspend operator fun invoke() {
        val deleteResult =
            withTimeoutOrNull((60 * 1000).toLong()) {
                // The id is read inside the timed block, so it is the one current when the call
                // starts.
                val currentDocId = viewModel.emailListState.value.currentDocumentId
                viewModel.identityAndFinanceManager.getDocumentDetails(
                    currentDocId,
                    SdkDVSecurityPersonalDocumentType.EMAIL
                )
            }

        when (deleteResult) {
            is DeleteResult.DeleteSuccess -> {
                viewModel.setSaving(false)
                // The list is reloaded only on success, so the removed address drops out of it.
                viewModel.loadEmails()
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.EMAIL, "deleted", true
                )
            }

            is DeleteResult.DeleteError -> {
                val errValue = deleteResult.errorCode.toString()
                viewModel.setSaving(false)
                viewModel.showToast(
                    viewModel.stringProvider.getString(R.string.email_delete_failed), true
                )
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.EMAIL,
                    "deleted",
                    false,
                    "error while removing email address: $errValue"
                )
                PersonalInformationViewModel.logger.info("error while removing email address", errValue)
            }

            // On timeout only the saving flag is cleared: no toast, KPI event or log line is
            // written.
            null -> viewModel.setSaving(false)
        }
    }
}
