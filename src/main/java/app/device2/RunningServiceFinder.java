package app.device2;

import android.app.ActivityManager;
import android.content.Context;

import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager;
import com.peltara.shaded.slf4j.Logger;

/**
 * Uses {@link ActivityManager} to find a running service matching the provided class name.
 */
public final class RunningServiceFinder {
    public static final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(RunningServiceFinder.class.getName());
    /**
     * No constructor sets this. It must be assigned before findRunningService runs.
     */
    public Context context;

    /**
     * Finds a service by checking all running services using the activity manager.
     */
    public final ActivityManager.RunningServiceInfo findRunningService() {
        final String serviceName = DeviceMetadataManager.SERVICE_CLASS_NAME;

        //noinspection deprecation
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null) {
            // Integer.MAX_VALUE asks for every running service. Returns the first exact class-name
            // match, or null when nothing matches or the manager is null.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (service.service.getClassName().equals(serviceName)) {
                    return service;
                }
            }
        }

        return null;
    }
}
