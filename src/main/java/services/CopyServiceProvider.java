package services;

import app.config2.BuildInfo2;
import app.device2.ValueProvider;

/**
 * Component interface giving the device id whose last 16 characters go out in the Device-EP
 * header, and the build information.
 */
public interface CopyServiceProvider {
    ValueProvider getDeviceIdProvider();

    BuildInfo2 buildConfigWrapper();
}
