/*
 * Makes the provisioning state store visible when loading is true; false does nothing here, and
 * UpgradeErrorAction is where the store gets hidden.
 */
package app.billing

import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager

class LoadingToggle(
    val upgradeView: AccountUpgradeManager
) : (Boolean) -> Unit {

    override fun invoke(
        loading: Boolean
    ) {
        if (loading) {
            upgradeView.provisioningStateStore.setVisible(true)
        }
    }
}
