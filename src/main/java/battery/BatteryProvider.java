package battery;

/**
 * The device's battery level in percent, as the theft alerts read it when the phone shuts down.
 */
public interface BatteryProvider {

    int getBatteryLevel();
}
