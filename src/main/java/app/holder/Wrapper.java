package app.holder;

import app.analytics8.AnalyticsHelper;

/**
 * Wraps a given {@link AnalyticsHelper}.
 */
public final class Wrapper {

    public final AnalyticsHelper delegate;

    /**
     * @param delegate the wrapped {@link AnalyticsHelper}
     */
    public Wrapper(AnalyticsHelper delegate) {
        // Stored as given, with no null check here; the field cannot be reassigned later.
        this.delegate = delegate;
    }
}
