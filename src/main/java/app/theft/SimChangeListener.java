/*
 * Reports SIM changes to analytics as low-verbosity events: "SimChanged" for a replacement and
 * "SimRemoved" for any other change type, then flushes. observeEnabled passes through the feature
 * group's enabled stream.
 */
package app.theft;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;

import app.permission.control.PermissionNotifier;

import com.peltara.plugin.lmscommons.utils.SimInfoProvider;

import features.FeatureGroup;

import rx.Observable;

public final class SimChangeListener implements PermissionNotifier {
    public final AnalyticsListener eventLogger;
    public final FeatureGroup settings;

    public SimChangeListener(
            AnalyticsListener eventLogger,

            FeatureGroup settings) {

        this.eventLogger = eventLogger;
        this.settings = settings;
    }

    @Override
    public final void addListener(SimInfoProvider.SimChangeEvent event) {
        // Only REPLACED yields "SimChanged". Every other change type is reported as a removal.
        if (event.changeType == SimInfoProvider.SimChangeEvent.SimChangeType.REPLACED) {
            AnalyticsEventImpl.Builder builder = AnalyticsEvent.eventBuilder();
            builder.verbosity = AnalyticsEvent.Verbosity.LOW;
            builder.eventName = "SimChanged";
            AnalyticsEventImpl readEvent = builder.build();
            eventLogger.track(readEvent);
        } else {
            AnalyticsEventImpl.Builder builder = AnalyticsEvent.eventBuilder();
            builder.verbosity = AnalyticsEvent.Verbosity.LOW;
            builder.eventName = "SimRemoved";
            AnalyticsEventImpl readEvent = builder.build();
            eventLogger.track(readEvent);
        }
        // The flush follows either branch, so each SIM event is sent right away.
        eventLogger.flush();
    }

    @Override
    public final Observable<Boolean> observeEnabled() {
        return settings.observeEnabled();
    }
}
