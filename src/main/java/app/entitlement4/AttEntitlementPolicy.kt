/*
 * Classifies an entitlement's device state and SKU pair as disabled, basic or premium, and maps
 * the stored account type and SKU to a plan level. The disabled, basic and premium checks all
 * funnel into matchesSku, which needs both the state and the SKU to be non-empty and to equal
 * their expected values. For basic and premium, the state is matched against a fixed key and the
 * SKU against a value read from entitlerPlansConfig's features state, so those checks depend on
 * that state being available.
 */
package app.entitlement4

import account2.AccountSettings.AccountType
import account2.AccountSettings.DeviceState
import account2.AccountSettingsProvider
import app.features.FeaturesRepository
import app.skus.GooglePremiumStatus
import app.skus.PremiumSmartnetworkStatus
import features.FeatureGroup
import text.StringUtils2

class AttEntitlementPolicy(val entitlerPlansConfig: FeaturesRepository, val account: AccountSettingsProvider, val attSkus: PremiumSmartnetworkStatus, val carrierAgnosticSkus: GooglePremiumStatus, val attSimQualifierGroup: FeatureGroup) : EntitlementPolicy {

    /**
     * Only an entitlement with no feature types can count as disabled, and both the state and the
     * SKU must equal DeviceState.DISABLED's string form.
     */
    override fun isDisabledEntitlement(deviceState: String, sku: String, types: List<String>?): Boolean {
        val disabled = DeviceState.DISABLED.toString();
        return (types == null || types.isEmpty()) && matchesSku(deviceState, sku, disabled, disabled);
    }

    /**
     * Both branches require the account type and SKU to match together. For example, PRO with
     * "AttSmartnetworkPremium" yields PRO when attSimQualifierGroup is enabled but INACTIVE when
     * it is not, and any unmatched pair falls through to INACTIVE.
     */
    override fun resolvePlanLevel(): AccountType {
        if (attSimQualifierGroup.isEnabled()) {
            // With the qualifier group on, the Google premium and Lookout basic SKUs are demoted
            // to INACTIVE rather than kept as PRO or FREE.
            if (account.accountSettings.accountType === AccountType.PRO && StringUtils2.equals(account.accountSettings.sku, "AttSmartnetworkGooglePremium", false)) return AccountType.INACTIVE;
            if (account.accountSettings.accountType === AccountType.FREE && StringUtils2.equals(account.accountSettings.sku, "AttSmartnetworkLookoutBasic", false)) return AccountType.INACTIVE;
            if (account.accountSettings.accountType === AccountType.PRO && StringUtils2.equals(account.accountSettings.sku, "AttSmartnetworkPremium", false)) return AccountType.PRO;
            if (account.accountSettings.accountType === AccountType.FREE && StringUtils2.equals(account.accountSettings.sku, "AttSmartnetworkBasic", false)) return AccountType.FREE;
            return AccountType.INACTIVE;
        } else {
            if (account.accountSettings.accountType === AccountType.PRO && StringUtils2.equals(account.accountSettings.sku, "AttSmartnetworkGooglePremium", false)) return AccountType.PRO;
            if (account.accountSettings.accountType === AccountType.FREE && StringUtils2.equals(account.accountSettings.sku, "AttSmartnetworkLookoutBasic", false)) return AccountType.FREE;
            return AccountType.INACTIVE;
        }
    }

    override fun isBasicLicensed(deviceState: String, sku: String): Boolean {
        entitlerPlansConfig.getSkuNames();
        return matchesSku(deviceState, sku, ATT_BASIC_KEY, this.entitlerPlansConfig.getFeaturesState().region);
    }

    override fun isBasicEntitled(deviceState: String, sku: String): Boolean {
        entitlerPlansConfig.getSkuNames();
        return matchesSku(deviceState, sku, ATT_BASIC_KEY, this.entitlerPlansConfig.getFeaturesState().deviceId);
    }

    override fun isPremiumEntitled(deviceState: String, sku: String): Boolean {
        entitlerPlansConfig.getSkuNames();
        return matchesSku(deviceState, sku, ATT_PREMIUM_KEY, this.entitlerPlansConfig.getFeaturesState().getAccountId());
    }

    companion object {
        private const val ATT_BASIC_KEY = "att_smartnetwork_basic";
        private const val ATT_PREMIUM_KEY = "att_smartnetwork_premium";

        /**
         * precise must equal otherPrecise and sku must equal other, both compared through
         * StringUtils2.equals with its flag set. A null or empty precise returns false before the
         * SKU is looked at, and a null or empty sku also returns false, so an absent SKU never
         * matches.
         */
        @JvmStatic
        fun matchesSku(precise: String?, sku: String?, otherPrecise: String?, other: String?): Boolean {
            if (precise != null && !precise.isEmpty() && StringUtils2.equals(precise, otherPrecise, true)) return sku != null && !sku.isEmpty() && StringUtils2.equals(sku, other, true);
            return false;
        }
    }
}
