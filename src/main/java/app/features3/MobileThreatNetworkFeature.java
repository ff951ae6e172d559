/*
 * Usage-tracking entry for the mobile threat network: pending when entitled and switched on in the
 * scan options, always reported as enabled, with no events.
 */
package app.features3;

import features.FeatureGroup;
import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;
import app.security.event.ScanOptionsProvider;
import app.usage.UsageEvent;
import app.usage.UsageTrackable;

public final class MobileThreatNetworkFeature implements UsageTrackable {
    public final FeatureGroup entitlements;
    public final ScanOptionsProvider settings;

    public MobileThreatNetworkFeature(ScanOptionsProvider scanOptionsProvider, FeatureGroup featureGroup) {
        this.settings = scanOptionsProvider;
        this.entitlements = featureGroup;
    }

    @Override
    public boolean isPending() {
        // The scan option is consulted only after entitlement is confirmed, because &&
        // short-circuits.
        return this.entitlements.isEntitled() && this.settings.get().mobileThreatNetworkEnabled;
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
        return "mobile_threat_network";
    }

    /**
     * Nothing to clear, as this entry holds no usage state of its own.
     */
    @Override
    public void reset() {
    }
}
