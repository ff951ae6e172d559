/*
 * Answers the contract by reading the enabled state from the injected preference source and always
 * returning the shared no-op configuration.
 */
package ui.securitywarning;

import app.config.NoOpConfiguration;
import preferences.PreferenceSource;

public final class SecurityWarningPresenter implements SecurityWarningContract {

    public final PreferenceSource settings;

    public SecurityWarningPresenter(PreferenceSource mainSettings) {
        settings = mainSettings;
    }

    @Override
    public NoOpConfiguration getConfiguration() {
        return NoOpConfiguration.INSTANCE;
    }

    @Override
    public boolean isEnabled() {
        // Reads the preference on each call, so changes show up without rebuilding the presenter.
        return settings.isEnabled();
    }
}
