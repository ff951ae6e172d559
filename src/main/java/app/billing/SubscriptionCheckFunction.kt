/*
 * Maps the flag to a Single: true runs upgradeView.checkSubscription(true), and false gives a
 * ready Single of false without any check.
 */
package app.billing

import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager

class SubscriptionCheckFunction(
    val upgradeView: AccountUpgradeManager
) : (Boolean) -> rx.Single<*> {

    override fun invoke(
        enabled: Boolean
    ): rx.Single<*> {
        val single: rx.Single<*>
        if (enabled) {
            single = upgradeView.checkSubscription(true)
        } else {
            single = rx.internal.util.ScalarSynchronousSingle.create(false)
        }
        return single
    }
}
