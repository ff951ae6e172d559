/*
 * Groups a feature group, an AlleTecController and a Boolean observable; SecuritySettingsMigrator
 * combines jalreRa with the feature's enabled state.
 */
package app.scan3;

import app.alletec.AlleTecController;

import features.FeatureGroup;

import rx.Observable;

public final class ScanSchedulerDependencies {
    public final AlleTecController clock;
    public final Observable<Boolean> jalreRa;
    public final FeatureGroup settings;

    public ScanSchedulerDependencies(FeatureGroup settings, AlleTecController clock, Observable<Boolean> jalreRa) {
        this.settings = settings;
        this.clock = clock;
        this.jalreRa = jalreRa;
    }
}
