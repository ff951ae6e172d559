/*
 * Enables or disables one manifest component of the app through the PackageManager, using the
 * context held since construction. When the component name is rejected, the failure is logged as a
 * warning and not thrown, so callers get no sign that it failed.
 */
package app.device2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.shaded.slf4j.Logger;

/**
 * Utility class to allow enabling/disabling individual components
 */
public final class ComponentToggler {
    public final Logger logger;
    public final Context context;

    public ComponentToggler(Context context) {
        this.logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(ComponentToggler.class.getName());
        this.context = context;
    }

    /**
     * Enable/disable a component in the manifest
     */
    public final void setComponentEnabled(Class<?> clazz, boolean enabled) {
        clazz.getSimpleName();

        Context context = this.context;

        PackageManager packageManager = context.getPackageManager();

        try {
            ComponentName componentName = new ComponentName(context, clazz);
            // DONT_KILL_APP leaves the running app process alive while the component state
            // changes.
            packageManager.setComponentEnabledSetting(componentName, enabled ?
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException e) {
            // The exception is swallowed after logging, and the method returns normally.
            logger.warn("Failed to " + (enabled ? "enable" : "disable") + " class: " + clazz.getSimpleName() + " with: " + e.getMessage(), e);
        }
    }

}
