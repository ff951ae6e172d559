package services;

import app.device2.ValueProvider;

/**
 * Component interface giving the device id whose last 16 characters go out in the Device-EP
 * header.
 */
public interface CopyServiceProvider {
    ValueProvider getDeviceIdProvider();
}
