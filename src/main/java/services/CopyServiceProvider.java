package services;

import app.config2.BuildInfo2;
import app.dns.DnsResolver;
import app.device2.ValueProvider;
import time.Clock;

/**
 * Component interface giving the device id whose last 16 characters go out in the Device-EP
 * header, the build information, the clock and the network monitor (DNS servers, addresses, VPN).
 */
public interface CopyServiceProvider {
    ValueProvider getDeviceIdProvider();

    BuildInfo2 buildConfigWrapper();

    Clock clock();

    DnsResolver getNetworkMonitor();
}
