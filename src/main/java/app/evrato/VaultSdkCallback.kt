/*
 * Relays vault SDK events to AlteFenSdkInitializer. Success publishes true and sets
 * vaultInitialised, while an init error publishes false and leaves the flag unchanged.
 */
package app.evrato

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import sdkcallback.DataVaultInitListener

internal class VaultSdkCallback(private val initializer: AlteFenSdkInitializer) : DataVaultInitListener {

    override fun onVaultInitialized() {
        initializer.logger.info("EVRATO-ADAPTER-Init Data vault sdk initialized successfully")
        initializer.accountPremiumSubject.onNext(true)
        initializer.vaultInitialised = true
    }

    override fun onVaultInitError(error: SdkDVSecurityError) {
        initializer.logger.error("EVRATO-ADAPTER-Init Error while initializing data vault sdk $error")
        initializer.accountPremiumSubject.onNext(false)
    }

    override fun onNewBreach(breachGuid: String) {
        initializer.logger.info("EVRATO-ADAPTER-Init onNewBreach received")
        // trySend never suspends this callback; with the unlimited buffer it fails only on a
        // closed channel, and that result is ignored.
        initializer.breachEvents.trySend(breachGuid)
    }
}
