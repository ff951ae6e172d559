package services;

import app.config2.BuildInfo2;
import app.device2.ValueProvider;
import time.Clock;

/**
 * Component interface giving the device id whose last 16 characters go out in the Device-EP
 * header, the build information and the clock.
 */
public interface CopyServiceProvider {
    ValueProvider getDeviceIdProvider();

    BuildInfo2 buildConfigWrapper();

    Clock clock();
}
