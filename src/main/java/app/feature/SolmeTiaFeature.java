/*
 * Usage-trackable feature under the key "theft_alerts_feature"; it emits no events, and its reset
 * does nothing. isEnabled depends on the ThreatController alone, while isPending also requires the
 * FeatureGroup to report it is available.
 */
package app.feature;

import app.device.ThreatController;

import features.FeatureGroup;

import app.usage.UsageEvent;
import app.usage.UsageTrackable;

import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;

public final class SolmeTiaFeature implements UsageTrackable {
    public final ThreatController featureFlag;
    public final FeatureGroup settings;

    public SolmeTiaFeature(ThreatController threatController, FeatureGroup featureGroup) {
        this.featureFlag = threatController;
        this.settings = featureGroup;
    }

    @Override // app.usage.UsageTrackable
    public final Observable<UsageEvent> getEvents() {
        // The empty Observable completes at once without items, so subscribers see no usage
        // events.
        return EmptyObservableHolder.instance();
    }

    @Override // app.usage.UsageTrackable
    public final String getKey() {
        return "theft_alerts_feature";
    }

    @Override // app.usage.UsageTrackable
    public final boolean isEnabled() {
        return this.featureFlag.isEnabled();
    }

    @Override // app.usage.UsageTrackable
    public final boolean isPending() {
        // Availability is checked first, and when it is false the controller is not asked at all.
        return this.settings.isAvailable() && this.featureFlag.isEnabled();
    }

    @Override // app.usage.UsageTrackable
    public final void reset() {
    }
}
