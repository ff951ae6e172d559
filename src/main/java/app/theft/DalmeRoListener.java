/*
 * Turns airplane-mode, shutdown and boot notifications into low-verbosity analytics events:
 * AirplaneModeChanged with a "state" property, Shutdown with the current battery level, and
 * BootCompleted with no properties. Each method builds, tracks and flushes its own event.
 * observeMuted reports the feature group's enabled stream, which feeds DalmeRoReceiverConfig's
 * combined enabled state.
 */
package app.theft;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;

import app.device.MuteController;

import battery.BatteryProvider;

import features.FeatureGroup;

import rx.Observable;

public final class DalmeRoListener implements MuteController {

    public final AnalyticsListener eventLogger;
    public final BatteryProvider batteryProvider;
    public final FeatureGroup settings;

    public DalmeRoListener(
            AnalyticsListener eventLogger,

            BatteryProvider batteryProvider,
            FeatureGroup settings) {

        this.eventLogger = eventLogger;
        this.batteryProvider = batteryProvider;
        this.settings = settings;
    }

    @Override
    public final void setMuted(boolean muted) {
        AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.builder();
        builder.verbose = AnalyticsEvent.Verbosity.LOW;
        builder.name = "AirplaneModeChanged";
        builder.setProperty("state", muted ? "enabled" : "disabled");
        AnalyticsEventImpl event = builder.build();
        AnalyticsListener eventLogger = this.eventLogger;
        eventLogger.track(event);
        // Flushing right after tracking sends the event immediately instead of leaving it batched.
        // This matters most for shutdown, where the process may end soon after.
        eventLogger.flush();
    }

    @Override
    public final void reset() {
        AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.builder();
        builder.verbose = AnalyticsEvent.Verbosity.LOW;
        builder.name = "Shutdown";
        // setProperty(long, String) takes the value first and the key second; the level is read at shutdown time.
        builder.setProperty(batteryProvider.getBatteryLevel(), "battery_level");
        AnalyticsEventImpl event = builder.build();
        AnalyticsListener eventLogger = this.eventLogger;
        eventLogger.track(event);
        eventLogger.flush();
    }

    @Override
    public final void refresh() {
        AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.builder();
        builder.verbose = AnalyticsEvent.Verbosity.LOW;
        // No properties are set here, unlike the other two events.
        builder.name = "BootCompleted";
        AnalyticsEventImpl event = builder.build();
        AnalyticsListener eventLogger = this.eventLogger;
        eventLogger.track(event);
        eventLogger.flush();
    }

    @Override
    public final Observable<Boolean> observeMuted() {
        // Returns the feature group's enabled stream as this listener's active state. While the
        // feature is on, this listener counts as active in DalmeRoReceiverConfig.observeEnabled.
        return settings.observeEnabled();
    }
}
