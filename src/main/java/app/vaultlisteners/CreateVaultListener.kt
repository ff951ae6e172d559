package app.vaultlisteners

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError

/**
 * Hears the recovery key of a newly created vault and whether it could be unlocked right away, or
 * why the vault was not created.
 */
interface CreateVaultListener {
    fun onSuccess(recoveryKey: String, isVaultUnlocked: Boolean)

    fun onError(exception: SdkDVSecurityError)
}
