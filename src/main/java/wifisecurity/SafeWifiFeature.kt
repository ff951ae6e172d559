/*
 * Reports the safe_wifi usage feature, which is always enabled, emits no usage events and has
 * nothing to reset.
 */
package wifisecurity

import app.usage.UsageEvent
import app.usage.UsageTrackable
import features.FeatureGroup
import network.TrustPolicyHolder
import rx.Observable
import rx.internal.operators.EmptyObservableHolder

class SafeWifiFeature(
        private val mitmDetectionFeatureGroup: FeatureGroup,
        private val networkSecuritySettingsStore: TrustPolicyHolder
) : UsageTrackable {
    override val key = "safe_wifi"

    override fun reset() {
        // Nothing to reset.
    }

    override val isEnabled get() = true

    /**
     * Pending only when mitmDetectionFeatureGroup is enabled and the stored trust policy has
     * enabled set; && skips reading the store when the group is off.
     */
    override val isPending get() = mitmDetectionFeatureGroup.isEnabled() && networkSecuritySettingsStore.get().enabled

    override fun getEvents(): Observable<UsageEvent> = EmptyObservableHolder.instance()
}
