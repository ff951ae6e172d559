/*
 * Gathers account, device and plan attributes for analytics as a field map, and exposes one change
 * signal built from three observable sources. getFields reads the current account settings, hashes
 * both identifiers with SHA-256 and copies eligibility and plan data from the DeviceInfo source.
 * getParams contributes nothing, and observeChanges tells callers when to read the fields again.
 */
package app.provisioning4

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.text.TextUtils
import app.analytics6.AnalyticsAttribute
import app.analytics6.ConfigSource
import app.analytics6.DeviceInfo
import app.deviceguid.DeviceGuidStorage
import app.eligibility.ServiceEligibility2
import features.FeatureGroup
import app.premium4.AccountStateManager
import app.util.hash.HashUtils
import premium.provisioning.PremiumActivationService
import rx.Observable

class ProvisioningAttributes(
        private val settingsStorage: AccountStateManager,
        private val provisionAttributeAggregator: DeviceInfo,
        private val account: AccountSettingsProvider,
        private val deviceGuidDao: DeviceGuidStorage,
        private val serviceProvisioningManager: PremiumActivationService,
        private val premiumPlusGroup: FeatureGroup,
        private val isATTCustomer: FeatureGroup
) : ConfigSource {

    override fun getParams(): Map<AnalyticsAttribute, Any?> {
        // No parameters are contributed; a fresh empty map is returned on each call.
        return LinkedHashMap()
    }

    override fun getFields(): Map<AnalyticsAttribute, Any?> {
        val attributeValues = mutableMapOf<AnalyticsAttribute, Any?>()
        val settings: AccountSettings = settingsStorage.getAccountSettings()
        // A null account GUID stays null rather than being hashed.
        attributeValues[AnalyticsAttribute.ACCOUNT_GUID_HASH] = settings.getAccountGuid()?.let { HashUtils.hash(it, HashUtils.Algorithm.SHA256) }
        attributeValues[AnalyticsAttribute.DEVICE_GUID_HASH] = with(deviceGuidDao) {
            // TextUtils.isEmpty is true for both null and an empty string, so either one yields
            // null instead of a hash.
            if (TextUtils.isEmpty(getDeviceGuid())) null else HashUtils.hash(getDeviceGuid(), HashUtils.Algorithm.SHA256)
        }
        attributeValues[AnalyticsAttribute.REGISTERED] = settings.isActivated()
        attributeValues[AnalyticsAttribute.SERVICE_ELIGIBILITY] = provisionAttributeAggregator.getEligibility()
        attributeValues[AnalyticsAttribute.SERVICE_ELIGIBILITY_PLANS] = provisionAttributeAggregator.getPlans()
        attributeValues[AnalyticsAttribute.SUBSCRIPTION_PLAN_TIER] = provisionAttributeAggregator.getPlanTier()
        attributeValues[AnalyticsAttribute.CARRIER_CUSTOMER] = isATTCustomer.isEnabled()
        // Settings are read a second time here with a safe call; a null result or any state other
        // than DISABLED reports "active".
        attributeValues[AnalyticsAttribute.ACCOUNT_STATE] = when (settingsStorage.getAccountSettings()?.getDeviceState()) {
            AccountSettings.DeviceState.DISABLED -> "deleted"
            else -> "active"
        }
        attributeValues[AnalyticsAttribute.EMAIL] = settings.getEmail()
        return attributeValues
    }

    override fun observeChanges(): Observable<Void> {
        // combineLatest emits only after all three sources have emitted once, and then again
        // whenever any one of them emits.
        return Observable.combineLatest(
                account.observeSettings(),
                serviceProvisioningManager.getRetryPolicy(),
                premiumPlusGroup.observe(),
                AttributeCombiner
        )
    }

    // Only signals that one of the sources changed; the emitted value is always null.
    private object AttributeCombiner : Function3<AccountSettings?, ServiceEligibility2?, Boolean?, Void?> {
        override fun invoke(settings: AccountSettings?, eligibility: ServiceEligibility2?, isPremiumPlus: Boolean?): Void? {
            return null
        }
    }
}
