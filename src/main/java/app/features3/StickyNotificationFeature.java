/*
 * Usage-tracking entry for the sticky notification, driven entirely by one toggle with no
 * entitlement check.
 */
package app.features3;

import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;
import app.toggle2.ToggleSource;
import app.usage.UsageEvent;
import app.usage.UsageTrackable;

public final class StickyNotificationFeature implements UsageTrackable {
    public final ToggleSource notifications;

    public StickyNotificationFeature(ToggleSource toggleSource) {
        this.notifications = toggleSource;
    }

    @Override
    public boolean isPending() {
        // Pending and enabled both return the toggle's current state, so the two always agree.
        return this.notifications.isEnabled();
    }

    @Override
    public boolean isEnabled() {
        return this.notifications.isEnabled();
    }

    @Override
    public Observable<UsageEvent> getEvents() {
        // Emits nothing and completes immediately.
        return EmptyObservableHolder.instance();
    }

    @Override
    public String getKey() {
        return "sticky_notification";
    }

    /**
     * No state to clear, since the toggle holds the value.
     */
    @Override
    public void reset() {
    }
}
