/*
 * Deletes the phone document whose id is taken from breachState, waiting at most 60 seconds.
 * Success shows a confirmation toast, starts a reload of the phone list in a separate coroutine
 * and logs a KPI event. Failure shows an error toast and writes a KPI event and a log line. A
 * timeout only clears the saving flag.
 */
package personalinfo

import androidx.lifecycle.viewModelScope
import app.account.SensitiveDataType
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class DeletePhoneCoroutine(private val viewModel: PersonalInformationViewModel) {
    suspend operator fun invoke() {
        val deleteResult =
            withTimeoutOrNull((60 * 1000).toLong()) {
                // The id is read from breachState when the timed block starts.
                val currentDocId = viewModel.breachState.value.currentDocumentId
                viewModel.identityAndFinanceManager.getDocumentDetails(
                    currentDocId,
                    SdkDVSecurityPersonalDocumentType.PHONE
                )
            }

        when (deleteResult) {
            is DeleteResult.DeleteSuccess -> {
                viewModel.setSaving(false)
                viewModel.showToast(
                    viewModel.stringProvider.getString(R.string.phone_deleted), false
                )
                // Reload the phone number list after a successful delete
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    // The reload runs in its own coroutine on viewModel.dispatcher, so invoke does
                    // not wait for it and the KPI event below may be logged before the list is
                    // loaded.
                    PhoneNumberListLoader(viewModel)()
                }
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.PHONE_NUMBER, "deleted", true
                )
            }

            is DeleteResult.DeleteError -> {
                val errValue = deleteResult.errorCode.toString()
                viewModel.setSaving(false)
                // The toast's second argument is true here and false for the success toast above.
                viewModel.showToast(
                    viewModel.stringProvider.getString(R.string.phone_delete_failed), true
                )
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.PHONE_NUMBER,
                    "deleted",
                    false,
                    "error while removing phone number: $errValue"
                )
                PersonalInformationViewModel.logger.info("error while removing phone number", errValue)
            }

            // On timeout no toast, KPI event or log line is produced.
            null -> viewModel.setSaving(false)
        }
    }
}
