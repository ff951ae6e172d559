/*
 * Exposes the email-announcements preference as one settings target, reading it from
 * SharedPreferences with true as the default when the key is unset. Its change stream is backed by
 * a public BehaviorSubject that other code can push new settings into.
 */
package app.announcements;

import android.content.SharedPreferences;

import androidx.compose.foundation.pager.f0_2;

import java.util.Arrays;
import java.util.List;

import app.settings.scope.SettingsTarget;
import app.settings.scope.TargetSource;

import rx.Observable;

import settings.model.BooleanSetting;
import settings.model.EmailSetting;

public final class AnnouncementsSource implements TargetSource {
    public final rx.subjects.BehaviorSubject<BooleanSetting> subject = rx.subjects.BehaviorSubject.create();
    public final SharedPreferences prefs;

    public AnnouncementsSource(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final List<? extends SettingsTarget> getTargets() {
        return Arrays.asList(new SettingsTarget[]{new EmailSetting(this.prefs.getBoolean("email_announcements_enabled", true), BooleanSetting.class)});
    }

    @Override
    public final Observable<Void> observeChanges() {
        // Seeds the subject from preferences only when i0() returns false; otherwise the subject's
        // existing value is left as it is.
        if (!this.subject.i0()) {
            this.subject.onNext(new EmailSetting(this.prefs.getBoolean("email_announcements_enabled", true), BooleanSetting.class));
        }
        return this.subject.share().map(new f0_2(16));
    }
}
