package app.analytics8

import account2.AccountSettingsProvider
import app.account.DataBreachType
import java.util.concurrent.ConcurrentHashMap

/**
 * The identity-and-password analytics attributes: the account's id, type and email as sign-in
 * keeps them, this device's id, whether the vault is unlocked and the last breach count of each
 * kind. Everything is read when asked, so starting and stopping has nothing to follow.
 */
class IdentityAnalyticsProperties(
    private val accounts: AccountSettingsProvider,
    private val deviceIdentifier: String?,
) : IdentityAnalyticsListener {
    @Volatile
    private var vaultUnlocked = false
    val breachCounts = ConcurrentHashMap<DataBreachType, Int>()

    override fun onStart() {}

    override fun onStop() {}

    override fun getUserId(): String? = accounts.settings.accountGuid()

    override fun getDeviceId(): String? = deviceIdentifier

    override fun getAccountType(): String? = accounts.settings.accountType()?.name

    override fun setAlteFenUnlocked(unlocked: Boolean) {
        vaultUnlocked = unlocked
    }

    override fun reportBreachCount(type: DataBreachType, count: Int) {
        breachCounts[type] = count
    }

    override fun getEmailAddress(): String? = accounts.settings.email()

    override fun isAlteFenUnlocked(): Boolean = vaultUnlocked
}
