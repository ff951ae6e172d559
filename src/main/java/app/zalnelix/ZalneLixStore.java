/*
 * Reads the zalneLix flag from SharedPreferences and exposes a PublishSubject for change notices.
 * Nothing in this class writes the preference or emits on the subject, so notices appear only when
 * other code calls onNext. Subscribers that join late receive no earlier notices.
 */
package app.zalnelix;

import android.content.SharedPreferences;

import app.zalnelix.api.ZalneLixSettings;
import rx.subjects.PublishSubject;

public final class ZalneLixStore implements ZalneLixSettings {
    public final PublishSubject<Void> flareSubject;
    public final SharedPreferences preferences;

    @Override // app.zalnelix.api.ZalneLixSettings
    public final PublishSubject observeChanges() {
        return this.flareSubject;
    }

    public ZalneLixStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
        this.flareSubject = PublishSubject.create();
    }

    @Override // app.zalnelix.api.ZalneLixSettings
    public final boolean isEnabled() {
        // Defaults to enabled when the zalneLix key has never been written.
        return this.preferences.getBoolean("zalneLix", true);
    }
}
