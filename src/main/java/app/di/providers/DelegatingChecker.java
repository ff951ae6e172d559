/*
 * Adapts RootDetectionSettings to the Gate interface, passing each isEnabled call on to the
 * wrapped settings without caching the answer.
 */
package app.di.providers;

import app.config7.Gate;
import solleza.RootDetectionSettings;

public final class DelegatingChecker implements Gate {
    public final RootDetectionSettings delegate;

    public DelegatingChecker(RootDetectionSettings rootDetectionSettings) {
        this.delegate = rootDetectionSettings;
    }

    @Override
    public final boolean isEnabled() {
        return this.delegate.isEnabled();
    }
}
