/*
 * Writes an updated copy of the current account settings, with the given account type and sku and
 * the device state forced to ACTIVE, but only when the account is activated.
 */
package account.provisioning

import account2.AccountSettings
import account2.AccountSettings.AccountType
import account2.AccountSettingsProvider
import account2.FlagsListener
import app.premium4.AccountStateManager

class PremiumStateUpdater(
    private val account: AccountSettingsProvider,
    private val featuresUpdater: FlagsListener,
    private val accountSettingsStorage: AccountStateManager
) {
    fun updatePremiumState(premiumState: AccountType, sku: String) {
        val settings = account.settings
        // If activated is null, let never runs; if it is false, the block yields null. In both
        // cases the safe call below skips setSettings, so nothing is stored.
        settings.activated?.let { activated ->
            if (activated) {
                AccountSettings.toBuilder(settings)
                    .run {
                        accountType = premiumState
                        deviceState = AccountSettings.DeviceState.ACTIVE
                        // Inside run the parameter named sku shadows the builder's property, so
                        // this.sku is needed to target the builder.
                        this.sku = sku
                        // Returns the builder itself so that build can be chained on the next run.
                        this
                    }
                    .run(AccountSettings.Builder::build)
            } else null
        }?.run(accountSettingsStorage::setSettings)
    }
}
