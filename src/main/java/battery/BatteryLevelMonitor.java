/*
 * Keeps the latest battery level, charging flag and low-battery flag, all read from
 * ACTION_BATTERY_CHANGED intents. Adding a listener registers a BatteryInfoReceiver if none is set
 * and applies the intent returned by registration at once. Removing the last listener unregisters
 * it. levelSubject emits true after an add that leaves listeners and false once the list is empty.
 * With no listeners, getBatteryLevel reads the current broadcast on demand instead of trusting the
 * cached value. The listener list is also the lock that BatteryLowRelay takes while it notifies
 * listeners.
 */
package battery;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import batterystatus.BatteryStatusSource;

import com.peltara.plugin.location.internal.BatteryLevelListener;
import com.peltara.plugin.lmscommons.internal.battery.BatteryInfoReceiver;
import com.peltara.shaded.slf4j.Logger;

import app.device2.PolicyFileExtractor;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.reactive.ValueSubject;

import java.util.ArrayList;

/** Monitors Battery Life to support {@link BatteryStatusSource} */
public final class BatteryLevelMonitor implements BatteryStatusSource {

    public final Logger logger = LoggerFactory.getLogger(BatteryLevelMonitor.class.getName());

    public final Application application;
    public volatile BatteryInfoReceiver batteryReceiver;
    /**
     * Reported as 100 until the first usable intent arrives.
     */
    public volatile int batteryLevel = 100;
    public volatile boolean isCharging;
    /**
     * Written here only when updateLowBattery is true, and by BatteryLowRelay on BATTERY_LOW and
     * BATTERY_OKAY.
     */
    public volatile boolean isLowBattery;
    /**
     * Raw list that also serves as the monitor's lock; BatteryLowRelay iterates it as
     * BatteryLevelCallback items.
     */
    public final ArrayList listeners;
    /**
     * Starts at false; BatteryLowRelay hands this same subject out as its observable.
     */
    public final ValueSubject<Boolean> levelSubject =
            ValueSubject.create(false, true);

    public BatteryLevelMonitor(Application application) {
        listeners = new ArrayList<>();
        this.application = application;
    }

    @Override
    public final void removeListener(BatteryLevelListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // The receiver is unregistered only when the last listener goes. Clearing the field
            // lets a later addListener register a fresh receiver.
            if (listeners.isEmpty() && (batteryReceiver != null)) {
                application.unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            }
        }

        if (listeners.isEmpty()) {
            levelSubject.onNext(false);
        }
    }

    @Override
    public final void addListener(BatteryLevelListener listener) {
        synchronized (listeners) {
            // A listener already present is not added twice, so one removeListener call fully
            // removes it.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        if (batteryReceiver == null) {
            batteryReceiver = new BatteryInfoReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Applying the returned intent fills level and charging state right away, without
            // waiting for the next broadcast.
            updateFromIntent(PolicyFileExtractor.getInstance()
                                              .registerReceiverCompat(application, batteryReceiver, filter), true);
        }

        if (!listeners.isEmpty()) {
            levelSubject.onNext(true);
        }
    }

    @Override
    public final int getBatteryLevel() {
        final boolean listenerEmpty;
        synchronized (listeners) {
            listenerEmpty = listeners.isEmpty();
        }
        if (listenerEmpty) {
            // No receiver is registered, so read the sticky battery broadcast directly.
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            updateFromIntent(PolicyFileExtractor.getInstance().registerReceiverCompat(application,
                                                                                      null,
                                                                                      filter), true);
        }

        return batteryLevel;
    }

    @Override
    public final boolean isCharging() {
        return isCharging;
    }

    /**
     * A null intent, another action, or missing or invalid extras leave every field unchanged.
     */
    public final void updateFromIntent(final Intent intent, final boolean updateLowBattery) {
        if (intent == null) {
            // Nothing to update without an intent.
            return;
        }

        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int newBatteryLevel = -1;
            // A level of -1 or a scale of 0 keeps the sentinel, which also avoids dividing by
            // zero.
            if ((level >= 0) && (scale > 0)) {
                // The result is a percentage with integer division: level 37 and scale 50 give 74,
                // and level 1 and scale 3 give 33.
                newBatteryLevel = (level * 100) / scale;
            }

            final int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            if (newBatteryLevel != -1) {
                batteryLevel = newBatteryLevel;
                if (updateLowBattery) {
                    // The low threshold is strict: 24 gives true and 25 gives false.
                    isLowBattery = newBatteryLevel < 25;
                }
                // Only the CHARGING status counts, so a FULL status reads as not charging.
                isCharging = (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING);
            }
        }
    }
}
