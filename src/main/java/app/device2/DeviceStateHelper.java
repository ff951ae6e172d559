package app.device2;

/**
 * Names the device-state logger that DeviceInfo sets up.
 */
public final class DeviceStateHelper {
}
