/*
 * Publishes a PRO account-type update when the sku differs, ignoring case, from
 * featuresState.accountId; it returns true every time, so no sku is filtered out.
 */
package app.billing

import account2.AccountSettings
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager

class SkuValidator(
    val upgradeView: AccountUpgradeManager
) : (String) -> Boolean {

    override fun invoke(
        sku: String
    ): Boolean {
        if (!sku.equals(upgradeView.entitlerPlansConfig.featuresState.accountId, ignoreCase = true)) {
            val type = AccountSettings.AccountType.PRO
            upgradeView.userProvisioningRequestEventPublisher.onStateUpdated(type)
        }
        return true
    }
}
