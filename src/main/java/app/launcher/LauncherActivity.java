package app.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peltara.shaded.slf4j.Logger;

import app.activity.inject.Injectable;
import app.di.components.ServiceLocator;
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
        ActivityComponent.ComponentHolder componentHolder = ServiceLocator.get(SettingsHost.class).getSettingsIntentHandler().getBuilder(ActivityComponent.ComponentHolder.class);
        Checks.check(null, false);
        componentHolder.getComponent().get().release();
        // Hands the launch on to the splash and router, with the launch's action, data and extras
        // (a deep link arrives as VIEW with its data) but not the LAUNCHER category, so the router
        // does not take itself for a second launcher instance. The router is named by class name
        // because it comes into the build only with the screens it sends to.
        Intent launch = getIntent();
        Intent router = new Intent(launch.getAction(), launch.getData())
                .setClassName(this, "com.att.mobilesecurity.compose.launcher.AppLauncherActivity");
        Bundle extras = launch.getExtras();
        if (extras != null) {
            router.putExtras(extras);
        }
        logger.debug("Launch handed on to {}", router.getComponent());
        startActivity(router);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        logger.debug("onStart");
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        logger.debug("onResume");
    }

    @Override // android.app.Activity
    public final void onStop() {
        super.onStop();
        logger.debug("onStop");
    }
}
