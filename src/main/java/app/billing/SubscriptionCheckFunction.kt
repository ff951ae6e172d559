package app.billing

import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager

class SubscriptionCheckFunction(
    val upgradeView: AccountUpgradeManager
) : (Boolean) -> rx.p_2<*> {

    /**
     * When disabled, checkSubscription is never called and false is wrapped instead.
     */
    override fun invoke(
        enabled: Boolean
    ): rx.p_2<*> {
        val single: rx.p_2<*>
        if (enabled) {
            single = upgradeView.checkSubscription(true)
        } else {
            single = rx.internal.util.p_2(false)
        }
        return single
    }
}
