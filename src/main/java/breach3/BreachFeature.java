package breach3;

import features.FeatureGroup;
import app.usage.UsageEvent;
import app.usage.UsageTrackable;

import rx.Observable;

/**
 * Usage-tracking entry for the feature keyed breach_report. isEnabled defers to the gate, while
 * isPending needs both an available feature group and settings with enabled set. It emits no usage
 * events and reset does nothing.
 */
public final class BreachFeature implements UsageTrackable {

    public final FeatureGroup featureConfig;
    public final BreachFeatureGate gate;
    public final SettingsStore settingsStore;

    public BreachFeature(
            FeatureGroup featureConfig,
            BreachFeatureGate gate,
            SettingsStore settingsStore) {
        this.featureConfig = featureConfig;
        this.gate = gate;
        this.settingsStore = settingsStore;
    }

    @Override
    public final boolean isEnabled() {
        return gate.isEnabled();
    }

    @Override
    public final boolean isPending() {
        // Short-circuits, so the settings store is read only when the feature is available; a null
        // from get throws.
        return featureConfig.isAvailable() && settingsStore.get().enabled;
    }

    @Override
    public final Observable<UsageEvent> getEvents() {
        return Observable.empty();
    }

    @Override
    public final String getKey() {
        return "breach_report";
    }

    @Override
    public final void reset() {

    }
}
