package app.premium.transition

import account2.AccountSettings
import account2.AccountSettings.AccountType

/**
 * Maps [AccountSettings] to its account type.
 */
object PremiumStateMapper : (AccountSettings) -> AccountType? {
    /**
     * The result may be null; the controller drops repeats with distinctUntilChanged.
     */
    override fun invoke(settings: AccountSettings): AccountType? =
        settings.accountType()
}
