/*
 * Holds the current BreachReportSettings, accepts replacements and streams updates over Rx.
 */
package breach3;

import rx.Observable;

public interface SettingsStore {
    BreachReportSettings get();
    void setSettings(BreachReportSettings breachReportSettings);
    Observable<BreachReportSettingsBase> updates();
}
