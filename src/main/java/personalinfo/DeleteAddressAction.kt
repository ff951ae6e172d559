/*
 * Extends PersonalInformationViewModel with a suspending action for the address selected in
 * mainState. It maps the manager's DeleteResult to a toast and a KPI identity-change log, and on
 * success it also reloads the address list.
 */
package personalinfo

import app.account.SensitiveDataType
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import document.DeleteResult

private suspend fun PersonalInformationViewModel.deleteAddress() {
    // A 60-second timeout yields null, which only clears the saving flag.
    when (val result = withTimeoutOrNull(60000L) {
        identityAndFinanceManager.getDocumentDetails(
            mainState.value.currentDocumentId,
            SdkDVSecurityPersonalDocumentType.ADDRESS
        )
    }) {
        is DeleteResult.DeleteSuccess -> {
            setSaving(false)
            showToast(stringProvider.getString(R.string.address_deleted), false)
            // The reload runs in its own coroutine on dispatcher, so this function returns without
            // waiting for the list.
            viewModelScope.launch(dispatcher) { addressViewModel.loadAddressList() }
            logIdentityChanged(kpiEventIdentityChanged, SensitiveDataType.ADDRESS, "deleted", true)
        }

        is DeleteResult.DeleteError -> {
            val error = result.errorCode
            setSaving(false)
            showToast(stringProvider.getString(R.string.address_delete_failed), true)
            logIdentityChanged(kpiEventIdentityChanged, SensitiveDataType.ADDRESS, "deleted", false, "error while removing address: $error")
            logger.info("error while removing address", error.toString())
        }

        null -> setSaving(false)
    }
}
