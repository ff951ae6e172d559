package app.module;

import breach3.BreachSettingsListener;

import rx.subjects.BehaviorSubject;

/** Subject-backed listener (initial value false): onEnabledChanged pushes to the subject. */
public final class BreachNotifyState implements BreachSettingsListener {
    /**
     * Starts with FALSE, so subscribers see false until the first onEnabledChanged call.
     */
    public final BehaviorSubject<Boolean> enabledSubject = BehaviorSubject.create(Boolean.FALSE);

    @Override
    public final void onEnabledChanged(Boolean enabled) {
        this.enabledSubject.onNext(enabled);
    }
}
