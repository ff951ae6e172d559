/*
 * Configures the relay receiver for airplane-mode, boot and power-off broadcasts. getReceiverClass
 * names AlertRelayReceiver as the receiver. relay does not act on a broadcast directly: it
 * re-packages the original action into a work intent with ALERT_ACTION and enqueues it through
 * NorbeVioLauncher, and DalmeRoBroadcastReceiver.handleIntent then dispatches it to the listeners.
 * observeEnabled gates the relay on the feature group and on the injected listeners' active
 * streams.
 */
package app.theft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.MuteController;

import app.relay.NorbeVioLauncher;

import broadcasts.BroadcastRelayConfig;

import com.peltara.plugin.theft.internal.AlertRelayReceiver;

import features.FeatureGroup;

import rx.Observable;
import rx.internal.operators.OnSubscribeFromIterable;

import java.util.Set;

/**
 * Relay receiver config for the broadcasts that trigger theft alerts.
 */
public final class DalmeRoReceiverConfig implements BroadcastRelayConfig {

    /**
     * Returned unchanged by getActions. Two of these strings are the actions
     * DalmeRoBroadcastReceiver checks for power-off.
     */
    public static final String[] ACTIONS = {
            "android.intent.action.AIRPLANE_MODE",
            "android.intent.action.BOOT_COMPLETED",
            "android.intent.action.ACTION_SHUTDOWN",
            "com.htc.intent.action.QUICKBOOT_POWEROFF"};

    public final NorbeVioLauncher broadcaster;
    public final Observable<MuteController> alertObservable;
    public final FeatureGroup settings;

    public DalmeRoReceiverConfig(
            Set<MuteController> alerts,

            NorbeVioLauncher broadcaster,
            FeatureGroup settings) {

        // Wraps the same kind of listener set as DalmeRoBroadcastReceiver. Each subscribe in
        // observeEnabled re-iterates the set.
        this.alertObservable = Observable
                .unsafeCreate(new OnSubscribeFromIterable<MuteController>(alerts));
        this.broadcaster = broadcaster;
        this.settings = settings;
    }

    @Override
    public final String[] getActions() {
        return ACTIONS;
    }

    @Override
    public final Class<? extends BroadcastReceiver> getReceiverClass() {
        return AlertRelayReceiver.class;
    }

    @Override
    public final void relay(Context context, Intent intent) {
        // Only the original action string is copied into the new intent; other extras of the
        // incoming broadcast are not carried over.
        Intent newIntent = broadcaster.createIntent();
        newIntent.setAction(DalmeRoBroadcastReceiver.ALERT_ACTION);
        newIntent.putExtra("broadcast_intent_extra",intent.getAction());

        NorbeVioLauncher.enqueueWork(context, newIntent);
    }

    @Override
    public final Observable<Boolean> observeEnabled() {
        Observable<Boolean> enabled = settings.observeEnabled();
        // Enabled state is derived from the feature group stream combined with the streams of all
        // alert listeners, each starting from false until it tells: wanted while any listener is.
        Observable<Boolean> active = alertObservable
                .map(alert -> alert.observeMuted().startWith(Boolean.FALSE))
                .toList()
                .flatMap(states -> Observable.combineLatest(states, values -> {
                    // For example, if two listeners have latest values false and true, the loop
                    // returns true at the second value. If all values are false, it returns false.
                    for (Object value : values) {
                        if (Boolean.TRUE.equals(value)) {
                            return true;
                        }
                    }
                    return false;
                }));

        // For example, with features true and alerts true the stream emits true. A later identical
        // true is dropped by distinctUntilChanged, and features turning false emits false once.
        return Observable.combineLatest(
                enabled, active,
                (features, alerts) -> features && alerts
        ).distinctUntilChanged();
    }
}
