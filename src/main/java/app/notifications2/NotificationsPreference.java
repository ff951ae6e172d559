/*
 * Exposes the "notifications" SharedPreferences flag as a ToggleSource, defaulting to false when
 * the flag is absent. It offers both a synchronous read and a deduplicated stream.
 */
package app.notifications2;

import android.content.SharedPreferences;

import app.toggle2.ToggleSource;

import app.reactive.ValueSubject;

import rx.Observable;

public final class NotificationsPreference implements ToggleSource {
    public final ValueSubject<Boolean> enabledSubject = ValueSubject.create(null, false);
    public final SharedPreferences preferences;

    public NotificationsPreference(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public final Observable<Boolean> observeEnabled() {
        // Each call re-reads the stored flag and pushes it into the shared subject before
        // returning the stream. A caller therefore starts from the value at call time, and this
        // method sees later preference edits only when it is called again.
        Boolean valueOf = isEnabled();
        ValueSubject<Boolean> subject = this.enabledSubject;
        subject.onNext(valueOf);
        return subject.distinctUntilChanged();
    }

    @Override
    public final boolean isEnabled() {
        return this.preferences.getBoolean("notifications", false);
    }
}
