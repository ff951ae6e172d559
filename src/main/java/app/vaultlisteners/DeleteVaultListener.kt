package app.vaultlisteners

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError

/**
 * Hears whether the vault was deleted, or why it was not.
 */
interface DeleteVaultListener {
    fun onSuccess(isDeleted: Boolean)

    fun onError(exception: SdkDVSecurityError)
}
