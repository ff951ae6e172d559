package breach.settings

import account2.AccountSettings

/**
 * Checks whether the 'activated' field in [AccountSettings] is true
 */
object AccountSettingEnabled : (AccountSettings) -> Boolean {

    override fun invoke(settings: AccountSettings): Boolean {
        // A null 'activated' counts as false, the same as an explicit false.
        return settings.activated == true
    }
}
