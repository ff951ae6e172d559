package app.billing

import account2.AccountSettings
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import text.StringUtils2

class SkuValidator(
    val upgradeView: AccountUpgradeManager
) : (String) -> Boolean {

    /**
     * Always returns true. If the SKU differs from the current plan's SKU, ignoring case, it first
     * publishes a PRO provisioning request.
     */
    override fun invoke(
        sku: String
    ): Boolean {
        if (!StringUtils2.equalsIgnoreCase(
                sku,
                upgradeView.entitlerPlansConfig.currentPlan().sku(),
                true
            )
        ) {
            val type = AccountSettings.AccountType.PRO
            upgradeView.userProvisioningRequestEventPublisher.publish(type)
        }
        return true
    }
}
