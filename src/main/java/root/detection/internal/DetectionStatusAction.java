package root.detection.internal;

import android.content.SharedPreferences;

import app.animation.AppUtils;
import app.rx.functions.ValueAction;
import root.detection.RootDetectionFeatureInfo;
import root.detection.RootDetectionMode;

import java.util.Date;

/**
 * Either logs a pipeline error (id 0) or, for any other id, turns a secure flag into a published
 * and persisted detection record. RootDetectionFeature uses id 1 as the subscriber of its enabled
 * observable.
 */
public final class DetectionStatusAction implements ValueAction {

    public final int actionId;
    public final RootDetectionFeature feature;

    public DetectionStatusAction(RootDetectionFeature rootDetectionFeature, int i) {
        this.actionId = i;
        this.feature = rootDetectionFeature;
    }

    @Override // app.rx.functions.ValueAction
    public final void call(Object obj) {
        int i = this.actionId;
        RootDetectionFeature rootDetectionFeature = this.feature;
        switch (i) {
            case 0:
                RootDetectionFeature.logError(rootDetectionFeature, (Throwable) obj);
                return;
            default:
                // true means secure: it maps to NONE and stores Detected=false. false maps to
                // DETECTED and stores Detected=true.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Date date = new Date();
                rootDetectionFeature.logger.info("[RootDetectionFeature] informing DetectionStatus secure={}", Boolean.valueOf(booleanValue));
                RootDetectionFeatureInfo rootDetectionFeatureInfo = new RootDetectionFeatureInfo(booleanValue ? RootDetectionMode.NONE : RootDetectionMode.DETECTED, date);
                // Emitted on the shared static subject before persisting, so current subscribers
                // see the change even though apply() writes asynchronously.
                RootDetectionFeature.detectionStatusSubject.onNext(rootDetectionFeatureInfo);
                RootSharedPreferences rootSharedPreferences = rootDetectionFeature.preferencesHolder;
                SharedPreferences sharedPreferences = rootSharedPreferences.preferences;
                // Detected and DetectedDate are the keys that getDetectionStatus reads back when
                // the subject is still empty, for example after a restart.
                sharedPreferences.edit().putBoolean("Detected", !booleanValue).apply();
                SharedPreferences sharedPreferences2 = rootSharedPreferences.preferences;
                AppUtils.putLongPreference(sharedPreferences2, "DetectedDate", date.getTime());
                return;
        }
    }
}
