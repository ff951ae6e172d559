package dvsecurity

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDoesVaultExistError

/**
 * Hears whether the user's vault exists, or why that could not be found out.
 */
interface DoesVaultExistListener {
    fun onSuccess(exists: Boolean)

    fun onError(securityDoesVaultExistError: SdkDVSecurityDoesVaultExistError)
}
