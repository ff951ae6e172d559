/*
 * Usage-tracking entry stored under the key "privacy_advisor". It is pending when entitled and the
 * obleVoEnabled setting is on, and it is always enabled.
 */
package app.features3;

import features.FeatureGroup;
import app.privacy.advisor.ObleVoSettingsProvider;
import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;
import app.usage.UsageEvent;
import app.usage.UsageTrackable;

public final class ObleVoFeature implements UsageTrackable {
    public final FeatureGroup entitlements;
    public final ObleVoSettingsProvider settings;

    public ObleVoFeature(ObleVoSettingsProvider obleVoSettingsProvider, FeatureGroup featureGroup) {
        this.settings = obleVoSettingsProvider;
        this.entitlements = featureGroup;
    }

    @Override
    public boolean isPending() {
        // If the feature group reports no entitlement, the settings provider is never called.
        return this.entitlements.isEntitled() && this.settings.get().obleVoEnabled;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Observable<UsageEvent> getEvents() {
        // No usage events are ever emitted, so subscribers only see completion.
        return EmptyObservableHolder.instance();
    }

    @Override
    public String getKey() {
        return "privacy_advisor";
    }

    @Override
    public void reset() {
    }
}
