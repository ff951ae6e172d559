package sdkcallback

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError

/**
 * Hears how setting up the data vault SDK ended, and each new breach that it reports afterwards.
 */
interface DataVaultInitListener {
    fun onVaultInitialized()

    fun onVaultInitError(error: SdkDVSecurityError)

    fun onNewBreach(breachGuid: String)
}
