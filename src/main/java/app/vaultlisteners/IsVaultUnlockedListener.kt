package app.vaultlisteners

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityIsVaultUnlockedError

/**
 * Hears whether the vault is unlocked, or why that could not be found out.
 */
interface IsVaultUnlockedListener {
    fun onSuccess(isUnlocked: Boolean)

    fun onError(e: SdkDVSecurityIsVaultUnlockedError)
}
