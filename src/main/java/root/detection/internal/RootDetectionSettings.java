package root.detection.internal;

import android.content.SharedPreferences;

import app.init2.Callback;
import app.notifications.ActionDispatcher;
import app.profile2.ResultMapper;
import root.detection.RootDetectionState;
import app.reactive.ValueSubject;

/**
 * Stores the root detection settings in the given SharedPreferences and mirrors two of them in
 * static ValueSubjects that are filled from preferences on first access. Because the subjects are
 * static, every instance and caller shares the same live value. setEnabled updates both the stored
 * key and the subject.
 */
public final class RootDetectionSettings implements RootDetectionState, Callback {

    public final SharedPreferences preferences;
    /**
     * Created empty; hasValue() stays false until a getter seeds it or setEnabled pushes a value.
     */
    public static final ValueSubject<Boolean> enabledSubject = ValueSubject.create(null, false);
    public static final ValueSubject<Boolean> ignoreStateSubject = ValueSubject.create(null, false);
    public static final Boolean DEFAULT_IGNORE_STATE = Boolean.FALSE;
    public static final Boolean DEFAULT_ENABLED = Boolean.TRUE;

    public RootDetectionSettings(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override // root.detection.RootDetectionState
    public final ValueSubject<Boolean> getDetectionSubject() {
        // Seeded once from "RootDetection.IgnoreState", default false. This class never pushes
        // later changes of that key.
        ValueSubject<Boolean> subject = ignoreStateSubject;
        if (!subject.hasValue()) {
            subject.onNext(Boolean.valueOf(this.preferences.getBoolean("RootDetection.IgnoreState", DEFAULT_IGNORE_STATE.booleanValue())));
        }
        return subject;
    }

    @Override // root.detection.RootDetectionState
    public final ValueSubject<Boolean> getEnabledSubject() {
        ValueSubject<Boolean> subject = enabledSubject;
        if (!subject.hasValue()) {
            subject.onNext(Boolean.valueOf(isEnabled()));
        }
        return subject;
    }

    @Override // root.detection.RootDetectionState
    public final boolean isAnalyzing() {
        // Reads the key that setAnalyzing writes, defaulting to true when it was never set.
        return this.preferences.getBoolean("RootDetection.WarningAllowed", true);
    }

    @Override // root.detection.RootDetectionState
    public final boolean isEnabled() {
        return this.preferences.getBoolean("RootDetectionEnabledSettingKey", DEFAULT_ENABLED.booleanValue());
    }

    @Override // root.detection.RootDetectionState
    public final void setAnalyzing(Boolean isEnabled) {
        this.preferences.edit().putBoolean("RootDetection.WarningAllowed", isEnabled.booleanValue()).apply();
    }

    @Override // root.detection.RootDetectionState
    public final void setEnabled(Boolean isEnabled) {
        // Writes the preference before emitting, so a subscriber that calls isEnabled() sees the
        // new value.
        this.preferences.edit().putBoolean("RootDetectionEnabledSettingKey", isEnabled.booleanValue()).apply();
        enabledSubject.onNext(isEnabled);
    }

    @Override // app.init2.Callback
    public final void execute() {
        // getEnabledSubject() seeds the subject from preferences before the chain is built on it.
        getEnabledSubject().x(new ResultMapper(this, 25)).T(new ActionDispatcher(this, 22));
    }
}
