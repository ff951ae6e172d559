/*
 * Usage-tracking entry for the system advisor: pending when entitled and root detection is
 * enabled, always counted as enabled, and emitting no events.
 */
package app.features3;

import features.FeatureGroup;
import root.detection.RootDetectionState;
import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;
import app.usage.UsageEvent;
import app.usage.UsageTrackable;

public final class SystemAdvisorFeature implements UsageTrackable {
    /**
     * Supplies the on/off state that isPending reads.
     */
    public final RootDetectionState advisorSettings;
    public final FeatureGroup entitlements;

    public SystemAdvisorFeature(RootDetectionState rootDetectionState, FeatureGroup featureGroup) {
        this.advisorSettings = rootDetectionState;
        this.entitlements = featureGroup;
    }

    @Override
    public boolean isPending() {
        // The root detection state is consulted only when entitlement holds, since &&
        // short-circuits.
        return this.entitlements.isEntitled() && this.advisorSettings.isEnabled();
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
        return "system_advisor";
    }

    @Override
    public void reset() {
    }
}
