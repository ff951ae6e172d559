/*
 * Maps an account to an account type. When no SKU is stored, the given category string decides the
 * type; otherwise the stored SKU is compared with the pro and free SKUs from the current features
 * state.
 */
package app.entitlement4

import account2.AccountSettings
import account2.AccountSettingsProvider
import app.features.AccountTypeResolver
import app.features.FeaturesRepository

class EntitlerPlanCategoryResolver(
    private val account: AccountSettingsProvider,
    private val entitlerPlansConfig: FeaturesRepository
) : AccountTypeResolver {

    override fun resolveAccountType(category: String): AccountSettings.AccountType {
        val sku = account.settings.sku
        return when {
            // Category matching ignores case, and an empty or unknown category gives
            // UNDIFFERENTIATED, not INACTIVE.
            sku.isNullOrEmpty() -> {
                when {
                    category.isEmpty() -> AccountSettings.AccountType.UNDIFFERENTIATED
                    category.equals("att_smartnetwork_basic", true) -> AccountSettings.AccountType.FREE
                    category.equals("att_smartnetwork_premium", true) -> AccountSettings.AccountType.PRO
                    else -> AccountSettings.AccountType.UNDIFFERENTIATED
                }
            }
            else -> {
                val currentSku = account.settings.sku
                when {
                    // featuresState is asserted non-null, so a set SKU with no features state
                    // throws; a SKU matching neither gives INACTIVE.
                    currentSku == entitlerPlansConfig.featuresState!!.proSku() -> AccountSettings.AccountType.PRO
                    currentSku == entitlerPlansConfig.featuresState!!.freeSku() -> AccountSettings.AccountType.FREE
                    else -> AccountSettings.AccountType.INACTIVE
                }
            }
        }
    }

}
