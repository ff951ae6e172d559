package root.detection.internal;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Opens the private "root_data" preferences file once. DetectionStatusAction, RootDetectionFeature
 * and ManifestTaskEnableAction read and write persisted detection state through it.
 */
public final class RootSharedPreferences {

    public final SharedPreferences preferences;

    public RootSharedPreferences(Application application) {
        this.preferences = application.getSharedPreferences("root_data", 0);
    }
}
