package app.module;

import breach3.BreachSettingsListener;

import subjects.CachedSubject;

/** Subject-backed listener (initial value false): onEnabledChanged pushes to the subject. */
public final class BreachNotifyState implements BreachSettingsListener {
    /**
     * Starts with FALSE, so subscribers see false until the first onEnabledChanged call.
     */
    public final CachedSubject<Boolean> enabledSubject = CachedSubject.create(Boolean.FALSE, true);

    @Override
    public final void onEnabledChanged(Boolean enabled) {
        this.enabledSubject.onNext(enabled);
    }
}
