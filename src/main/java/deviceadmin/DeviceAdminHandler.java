package deviceadmin;

/**
 * The component that OnDeviceAdminActionReceiver looks up for each device administrator event
 * (disable requested, disabled, enabled, password changed).
 */
public interface DeviceAdminHandler {
}
