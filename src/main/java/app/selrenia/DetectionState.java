/*
 * Each instance bundles a fresh callback store with the analytics tracker from the service
 * locator, while sharing one static logger.
 */
package app.selrenia;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.di.components.ServiceLocator;
import app.hashes.RootDetectionCallbacks;
import app.hashes.RootDetectionLog;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.shaded.slf4j.Logger;

/** Holds the callbacks, analytics tracker and logger used when publishing root detection results. */
public final class DetectionState
{
    public static final Logger LOG = LoggerFactory.getLogger(RootDetectionLog.class.getName());
    public final RootDetectionCallbacks store = new RootDetectionCallbacks();
    /**
     * Looked up once, when the instance is constructed, so that lookup must already succeed then.
     */
    public final AnalyticsTracker eventBus = ServiceLocator.get(AnalyticsComponent.class).getLogger();
}
