/*
 * Usage-tracking entry for app security: pending when entitled and enabled in the scan options,
 * always enabled, with no events and nothing to reset.
 */
package app.features3;

import features.FeatureGroup;
import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;
import app.security.event.ScanOptionsProvider;
import app.usage.UsageEvent;
import app.usage.UsageTrackable;

public final class AppSecurityFeature implements UsageTrackable {
    public final FeatureGroup entitlements;
    public final ScanOptionsProvider settings;

    public AppSecurityFeature(ScanOptionsProvider scanOptionsProvider, FeatureGroup featureGroup) {
        this.settings = scanOptionsProvider;
        this.entitlements = featureGroup;
    }

    @Override
    public boolean isPending() {
        // Short-circuits, so the scan options are read only when the feature group reports
        // entitlement.
        return this.entitlements.isEntitled() && this.settings.get().appSecurityEnabled;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Observable<UsageEvent> getEvents() {
        // The shared empty observable completes at once without emitting.
        return EmptyObservableHolder.instance();
    }

    @Override
    public String getKey() {
        return "app_security";
    }

    @Override
    public void reset() {
    }
}
