/*
 * On an error, hides the provisioning state store only if resetLoadingOnError is set; the
 * throwable itself is ignored and may be null.
 */
package app.billing

import rx.functions.Action1
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager

class UpgradeErrorAction(
    val upgradeView: AccountUpgradeManager,
    val resetLoadingOnError: Boolean
) : Action1<Throwable> {

    override fun call(
        throwable: Throwable?
    ) {
        if (resetLoadingOnError) {
            upgradeView.provisioningStateStore.setVisible(false)
        }
    }
}
