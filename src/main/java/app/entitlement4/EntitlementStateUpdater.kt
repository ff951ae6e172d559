/*
 * Receives entitlement states, classifies each through the EntitlementPolicy, and pushes the
 * resulting plan level to the PremiumStateUpdater before notifying the PremiumStateListener. The
 * disabled check runs first, then basic, then premium; a state matching none of them changes
 * nothing.
 */
package app.entitlement4

import android.content.SharedPreferences
import account.provisioning.PremiumStateUpdater
import account2.AccountSettings.AccountType
import app.util.iter.CollectionUtils2
import com.peltara.shaded.slf4j.Logger
import entitlement2.EntitlementState
import premium.provisioning.PremiumStateListener

class EntitlementStateUpdater(val featuresAndAccountUpdater: PremiumStateUpdater, val entitlementDeliveredEventPublisher: PremiumStateListener, val accountUtils: EntitlementPolicy, accountPreferences: SharedPreferences, val logger: Logger) : EntitlementStateListener {

    override fun onEntitlementState(entitlementState: EntitlementState) {
        entitlementState.toString();
        try {
            // Missing account state becomes empty strings, and because AttEntitlementPolicy's
            // checks reject empty values, such a state falls through every branch without any
            // update.
            val deviceState = entitlementState.accountState?.category ?: "";
            val sku = entitlementState.accountState?.sku ?: "";
            if (accountUtils.isDisabledEntitlement(deviceState, sku, entitlementState.features)) {
                updateAccountSettings(sku);
            } else {
                if (accountUtils.isBasicEntitled(deviceState, sku)) {
                    logger.info("Prov-Timer Stopped Basic Entitlement Received");
                    updateFeaturesAndAccount(entitlementState.features?.let { CollectionUtils2.toSet(it) }, AccountType.FREE, sku);
                    // The listener is notified even when updateFeaturesAndAccount skipped its
                    // writes because the feature list was null or empty.
                    entitlementDeliveredEventPublisher.onStateChanged(AccountType.FREE);
                } else if (accountUtils.isPremiumEntitled(deviceState, sku)) {
                    logger.info("Prov-Timer Stopped Advanced Entitlement Received");
                    updateFeaturesAndAccount(entitlementState.features?.let { CollectionUtils2.toSet(it) }, AccountType.PRO, sku);
                    entitlementDeliveredEventPublisher.onStateChanged(AccountType.PRO);
                } else entitlementState.toString();
            }
        } catch (e: Exception) {
            // Any exception from the policy, the updater or the listener is logged and swallowed,
            // so the caller never sees it; writes already made before the throw are not undone.
            logger.error("updateFeaturesAccountSettingsAndProvisioningState Error while evaluating entitlementState :$e");
        }
    }

    /**
     * Features are written before the premium state, so the plan level is stored only after its
     * features. A null or empty set skips both writes and only logs.
     */
    fun updateFeaturesAndAccount(newFeatures: Set<String>?, planLevel: AccountType, sku: String) {
        if (newFeatures != null && !newFeatures.isEmpty() && newFeatures.size >= 0) {
            featuresAndAccountUpdater.featuresUpdater.updateFeatures(newFeatures);
            featuresAndAccountUpdater.updatePremiumState(planLevel, sku);
        } else logger.error("Failed to update Features and AccountSettings");
    }

    /**
     * Used for disabled entitlements: it sets UNDIFFERENTIATED with the given SKU without touching
     * features, then notifies the listener.
     */
    override fun updateAccountSettings(sku: String) {
        featuresAndAccountUpdater.updatePremiumState(AccountType.UNDIFFERENTIATED, sku);
        entitlementDeliveredEventPublisher.onStateChanged(AccountType.UNDIFFERENTIATED);
    }
}
