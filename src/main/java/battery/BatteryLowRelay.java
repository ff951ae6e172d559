/*
 * Relays BATTERY_LOW and BATTERY_OKAY broadcasts into BatteryLevelMonitor. It names those two
 * actions and the BatteryLowReceiver class for the relay framework. On each broadcast it sets the
 * monitor's low-battery flag and calls every monitor listener with the new value.
 */
package battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import batterystatus.BatteryLevelCallback;

import broadcasts.BroadcastRelay;

import com.peltara.plugin.lmscommons.internal.battery.BatteryLowReceiver;

import java.util.ArrayList;

import rx.Observable;

/**
 * Relays BATTERY_LOW and BATTERY_OKAY broadcasts to the listeners of
 * {@link BatteryLevelMonitor}.
 *
 * See {@link BatteryLowReceiver} and {@link BatteryLowRelayRegistration} for code complementary
 * to this.
 */
public final class BatteryLowRelay implements BroadcastRelay {
    public final BatteryLevelMonitor monitor;

    public static final String[] lowBatteryActions = new String[] {
        Intent.ACTION_BATTERY_LOW,
        Intent.ACTION_BATTERY_OKAY
    };

    public BatteryLowRelay(BatteryLevelMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final String[] getActions() {
        return lowBatteryActions;
    }

    @Override
    public final Class<? extends BroadcastReceiver> getReceiverClass() {
        return BatteryLowReceiver.class;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) { return; }
        // LOW maps to true and OKAY to false. Any other action returns before the monitor is
        // touched.
        boolean change_flag;
        if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
            change_flag = true;
        } else if (Intent.ACTION_BATTERY_OKAY.equals(intent.getAction())) {
            change_flag = false;
        } else {
            return;
        }

        // Holding the monitor's list lock stops add and remove from changing the list during the
        // loop, and keeps the flag write and the notifications together.
        synchronized (monitor.listeners) {
            monitor.isLowBattery = change_flag;

            // The unchecked cast treats every registered listener as a BatteryLevelCallback.
            for (BatteryLevelCallback listener : (ArrayList<BatteryLevelCallback>) monitor.listeners) {
                listener.onLowBatteryChanged(monitor.isLowBattery);
            }
        }
    }

    @Override
    public final Observable<Boolean> lowBatteryObservable() {
        // Returns the monitor's subject, which carries whether listeners are registered.
        return monitor.levelSubject;
    }
}
