/*
 * A usage source that streams UsageEvents under a key, with checks for enabled and modified state
 * and a reset.
 */
package app.usage;

import rx.Observable;

public interface UsageTrackable {
    Observable<UsageEvent> getEvents();

    boolean isEnabled();

    String getKey();

    void reset();

    boolean wasModified();
}
