package com.peltara.plugin.lmscommons.internal.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import battery.BatteryLevelMonitor;

/**
 * Registered by {@link BatteryLevelMonitor} while it has listeners: each battery broadcast updates
 * the monitor's level, charging and low-battery state.
 */
public final class BatteryInfoReceiver extends BroadcastReceiver {
    public final BatteryLevelMonitor monitor;

    public BatteryInfoReceiver(BatteryLevelMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.updateFromIntent(intent, true);
    }
}
