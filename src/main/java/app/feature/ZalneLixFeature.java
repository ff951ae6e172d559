/*
 * Usage-trackable feature under the key "signal_flare"; it emits no events and its reset does
 * nothing. It counts as enabled only when both background and fine location permissions are
 * granted, and as pending when the FeatureGroup is available and the ZalneLixToggle is on. The two
 * checks read different sources, so the feature can be pending while not enabled.
 */
package app.feature;

import app.device2.PermissionChecker;

import features.FeatureGroup;

import app.zalnelix.ZalneLixToggle;

import app.usage.UsageEvent;
import app.usage.UsageTrackable;

import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;

public final class ZalneLixFeature implements UsageTrackable {
    public final ZalneLixToggle browserFeature;
    public final FeatureGroup settings;
    public final PermissionChecker permissions;

    public ZalneLixFeature(ZalneLixToggle zalneLixToggle, FeatureGroup featureGroup, PermissionChecker permissionChecker) {
        this.browserFeature = zalneLixToggle;
        this.settings = featureGroup;
        this.permissions = permissionChecker;
    }

    @Override // app.usage.UsageTrackable
    public final Observable<UsageEvent> getEvents() {
        return EmptyObservableHolder.instance();
    }

    @Override // app.usage.UsageTrackable
    public final String getKey() {
        return "signal_flare";
    }

    @Override // app.usage.UsageTrackable
    public final boolean isEnabled() {
        // Background location is checked first, and fine location is not asked when that check
        // fails.
        return this.permissions.isPermissionGranted("android.permission.ACCESS_BACKGROUND_LOCATION") && this.permissions.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION");
    }

    @Override // app.usage.UsageTrackable
    public final boolean isPending() {
        return this.settings.isAvailable() && this.browserFeature.isEnabled();
    }

    @Override // app.usage.UsageTrackable
    public final void reset() {
    }
}
