package app.account3

import account2.AccountSettings

/** Selects the account type from the account settings. */
object AccountSettingsSelector : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val settings = p1 as AccountSettings
        // Yields isActivated. A null settings argument throws at the cast.
        return settings.isActivated
    }
}
