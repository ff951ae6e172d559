/*
 * Reads and writes a device GUID, with a separate getter for the stored value.
 */
package app.deviceguid;

public interface DeviceGuidStorage {
    String getDeviceGuid();

    String getStoredGuid();

    void setDeviceGuid(String guid);
}
