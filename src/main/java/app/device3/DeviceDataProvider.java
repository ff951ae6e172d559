/*
 * Application provider contract that also hands out a DeviceDataProto.
 */
package app.device3;

import app.config2.ApplicationProvider;

public interface DeviceDataProvider
extends ApplicationProvider {
    public DeviceDataProto getDeviceData();
}
