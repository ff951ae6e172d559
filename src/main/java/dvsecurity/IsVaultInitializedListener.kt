package dvsecurity

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityEVRATOIsInitializedError

/**
 * Hears whether the vault SDK has been set up, or why that could not be found out.
 */
interface IsVaultInitializedListener {
    fun onSuccess(isInitialised: Boolean)

    fun onError(error: SdkDVSecurityEVRATOIsInitializedError)
}
