/*
 * Handles the two relayed work intents. For INIT_ACTION it reports theft-alert flags to analytics.
 * For ALERT_ACTION it reads the original broadcast action from the "broadcast_intent_extra" extra,
 * which DalmeRoReceiverConfig.relay puts there. It then calls one MuteController method on every
 * listener in the injected set: reset for a shutdown, refresh for boot and setMuted for an
 * airplane-mode change. The listener set is wrapped once, in the constructor, as an observable
 * that is re-iterated on each subscribe.
 */
package app.theft;

import android.app.Application;
import android.content.Intent;

import app.analytics.AnalyticsListener;

import app.device.MuteController;
import app.device.ThreatController;

import app.device2.PolicyFileExtractor;

import app.relay.RelayHandler;

import rx.Observable;
import rx.internal.operators.OnSubscribeFromIterable;

import java.util.Set;

/**
 * Handles the relayed theft alert actions: reports the theft alert state on init and
 * dispatches airplane mode, boot and shutdown broadcasts to the alert listeners.
 */
public final class DalmeRoBroadcastReceiver implements RelayHandler {

    /**
     * Both action strings are prefixed with this class's fully qualified name.
     * DalmeRoReceiverConfig uses ALERT_ACTION to address relayed intents here.
     */
    public static final String INIT_ACTION = DalmeRoBroadcastReceiver.class.getName() + ".init_theft_alerts";
    public static final String ALERT_ACTION = DalmeRoBroadcastReceiver.class.getName() + ".theft_alert_action";

    public final Application app;
    public final ThreatController theftState;
    /**
     * Built over the injected set with OnSubscribeFromIterable, so each subscribe walks the set
     * again and calls the given method on each listener in the caller's thread.
     */
    public final Observable<MuteController> alertObservable;
    public final AnalyticsListener analytics;
    public final PolicyFileExtractor airplaneHelper;

    public DalmeRoBroadcastReceiver(
            Application app,
            ThreatController theftState,

            AnalyticsListener analytics,
            PolicyFileExtractor airplaneHelper,
            Set<MuteController> alerts) {

        this.app = app;
        this.theftState = theftState;
        this.analytics = analytics;
        this.airplaneHelper = airplaneHelper;
        this.alertObservable = Observable
                .unsafeCreate(new OnSubscribeFromIterable<>(alerts));
    }

    /**
     * Returns the two action strings this handler matches in handleIntent.
     */
    @Override
    public final String[] requiredPermissions() {
        return new String[]{
                INIT_ACTION,
                ALERT_ACTION
        };
    }

    @Override
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();

        if (INIT_ACTION.equals(action)) {
            /*
             * Reports the theft alert state at startup time.
             */
            analytics.setVerbose(theftState.isEnabled(), "Theft Alerts Set Up");
            analytics.setVerbose(theftState.isReady(), "Theft Alerts Enabled");
            // These two flags are reported as false unconditionally. Only the other three values
            // come from theftState.
            analytics.setVerbose(false, "GrandFathered");
            analytics.setVerbose(false, "Boot GrandFathered");
            analytics.setVerbose(theftState.isRunning(), "Has Tested Theft Alerts");
        } else if (ALERT_ACTION.equals(intent.getAction())) {
            /*
             * Handles airplane mode, boot, and shutdown broadcasts.
             */
            String alertValue = intent.getStringExtra("broadcast_intent_extra");
            // Both the standard shutdown action and a vendor quick-boot power-off action map to
            // reset on every listener.
            if ("android.intent.action.ACTION_SHUTDOWN".equals(alertValue) || "com.htc.intent.action.QUICKBOOT_POWEROFF".equals(alertValue)) {
                alertObservable.subscribe(MuteController::reset);
            } else if (alertValue.equals(Intent.ACTION_BOOT_COMPLETED)) {
                alertObservable.subscribe(MuteController::refresh);
            } else if (alertValue.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                // The airplane state is read once, before iterating, so every listener receives
                // the same value even if the setting changes mid-dispatch.
                boolean airplaneModeOn = PolicyFileExtractor.isAirplaneModeOn(app);
                alertObservable.subscribe(new AirplaneModeCallback(airplaneModeOn)::call);
            }
        }
    }
}
