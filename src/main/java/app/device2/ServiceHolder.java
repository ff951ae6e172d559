/*
 * Bundles the context, an AnalyticsListener, EncryptionParams and a RunningServiceFinder given at
 * construction into final fields, so they can be passed around as one object.
 */
package app.device2;

import android.content.Context;

import com.peltara.shaded.slf4j.Logger;

import app.analytics.AnalyticsListener;
import encryption.EncryptionParams;

/**
 * Holds the context and the dependencies related to running services.
 */
public final class ServiceHolder {
    public static final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(ServiceHolder.class.getName());

    public final Context context;
    public final AnalyticsListener settings;
    public final EncryptionParams preferences;
    /**
     * RunningServiceFinder's public context field is not set by its own code, so it must be
     * assigned before findRunningService is called.
     */
    public final RunningServiceFinder runningServiceFinder;

    public ServiceHolder(Context context,
                         AnalyticsListener settings,
                         EncryptionParams preferences,
                         RunningServiceFinder runningServiceFinder) {
        this.context = context;
        this.settings = settings;
        this.preferences = preferences;
        this.runningServiceFinder = runningServiceFinder;
    }
}
