/*
 * Usage-tracking entry for safe Wi-Fi. It is pending when entitled and the trust policy has safe
 * Wi-Fi switched on, and it always counts as enabled.
 */
package app.features3;

import features.FeatureGroup;
import network.TrustPolicyHolder;
import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;
import app.usage.UsageEvent;
import app.usage.UsageTrackable;

public final class SafeWifiFeature implements UsageTrackable {
    public final FeatureGroup entitlements;
    public final TrustPolicyHolder wifiSettings;

    public SafeWifiFeature(FeatureGroup featureGroup, TrustPolicyHolder trustPolicyHolder) {
        this.wifiSettings = trustPolicyHolder;
        this.entitlements = featureGroup;
    }

    @Override
    public boolean isPending() {
        // Entitlement is checked first, so the trust policy is read only for entitled users.
        return this.entitlements.isEntitled() && this.wifiSettings.get().safeWifiEnabled;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Observable<UsageEvent> getEvents() {
        return EmptyObservableHolder.instance();
    }

    @Override
    public String getKey() {
        // Identifies this entry among the other usage trackables.
        return "safe_wifi";
    }

    @Override
    public void reset() {
    }
}
