package breach3;

import app.reactive.ValueStream;

/**
 * Holds the current BreachReportSettings and streams later changes.
 */
public interface SettingsStore {
    BreachReportSettings get();
    void setSettings(BreachReportSettings breachReportSettings);
    ValueStream updates();
}
