package batterystatus;

import battery.BatteryProvider;

import com.peltara.plugin.location.internal.BatteryLevelListener;

/**
 * The battery's state for those who follow it: its level (the {@link BatteryProvider} that theft
 * alerts read), whether it charges, and listeners that keep the battery receiver registered.
 */
public interface BatteryStatusSource extends BatteryProvider {

    void addListener(BatteryLevelListener listener);

    void removeListener(BatteryLevelListener listener);

    boolean isCharging();
}
