/*
 * Adds a new bank account profile or updates an existing one in the manager's bank account store,
 * and reports the outcome through the given callback. It first scans every stored profile for one
 * with the same account number, routing info and label, and stops with a duplicate error if it
 * finds one. Otherwise, a null or empty profile id selects an add and any other id selects an
 * update. A null id returned by the store becomes a generic failure.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdateBankAccountCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateBankAccountError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankAccountProfile
import kotlinx.coroutines.withContext

suspend fun PersonalProfileManagerImpl.addOrUpdateBankAccountCoroutine(
    callback: AddOrUpdateBankAccountCallback,
    profileId: String?,
    accountNumber: String,
    routingInfo: String,
    accountLabel: String
) {

    // The duplicate scan also runs for updates, so resubmitting an existing profile with unchanged
    // fields is rejected as a duplicate.
    val bankAccountProfiles = bankAccountStore.getAllBankAccountProfiles()

    // An identical bank account is already stored: report it as a duplicate
    bankAccountProfiles.find { bankAccountProfile ->
        bankAccountProfile.mBankAccountNumber == accountNumber &&
                bankAccountProfile.mRoutingInfo == routingInfo &&
                bankAccountProfile.mLabel == accountLabel
    }?.let {
        callback.onError(
            SdkDVSecurityAddOrUpdateBankAccountError(
                SdkDVSecurityAddOrUpdateBankAccountError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_BANK_ACCOUNT,
                null
            )
        )
        return
    }

    // For example, a profileId of null or "" adds a new profile, while "abc" updates the profile
    // with that id.
    val savedProfileId = if (profileId.isNullOrEmpty()) {
        bankAccountStore.addBankAccountProfile(accountNumber, routingInfo, accountLabel)
    } else {
        bankAccountStore.updateBankAccountProfile(
            SdkDVSecurityBankAccountProfile(profileId, accountNumber, routingInfo, accountLabel)
        )
    }

    // The result is delivered on the manager's callback dispatcher
    withContext(dispatcher) {
        if (savedProfileId != null) {
            callback.onSuccess(savedProfileId)
        } else {
            callback.onError(
                SdkDVSecurityAddOrUpdateBankAccountError(
                    SdkDVSecurityAddOrUpdateBankAccountError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_BANK_ACCOUNT,
                    null
                )
            )
        }
    }
}
