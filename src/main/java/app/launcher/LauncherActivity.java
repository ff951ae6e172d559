package app.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peltara.shaded.slf4j.Logger;

import app.activity.inject.Injectable;
import app.animation.StringHelpers;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.markers.Marker;
import app.settings.SettingsHost;
import app.util.Checks;

/**
 * Entry activity; a non-root instance opened from the launcher icon closes at once instead of
 * stacking a second copy.
 */
public final class LauncherActivity extends Activity implements Injectable, Marker {
    public static final Logger log = LoggerFactory.getLogger(LauncherActivity.class);
    public static final Logger logger;

    static {
        int i = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(LauncherActivity.class.getName());
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Launched again from the launcher while the task already exists: just close.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            // Only a MAIN intent with the LAUNCHER category closes a non-root instance; any other
            // intent continues into normal setup.
            if (intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(intent.getAction())) {
                finish();
                // Zero animation ids suppress the closing transition, so the extra instance
                // vanishes without visible animation.
                overridePendingTransition(0, 0);
                return;
            }
        }
        // The holder is looked up by its interface type through the settings host.
        ActivityComponent.ComponentHolder componentHolder = (ActivityComponent.ComponentHolder) StringHelpers.getSerializerFor(SettingsHost.class, ActivityComponent.ComponentHolder.class);
        Checks.check(null, false);
        componentHolder.getComponent().get().release();
        throw null;
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        throw null;
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        throw null;
    }

    @Override // android.app.Activity
    public final void onStop() {
        super.onStop();
        throw null;
    }
}
