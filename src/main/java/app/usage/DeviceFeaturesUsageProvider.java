/*
 * ApplicationProvider that also hands out the metrics plugin's DeviceFeaturesUsageScheduler.
 */
package app.usage;

import com.peltara.plugin.metrics.internal.DeviceFeaturesUsageScheduler;

import app.config2.ApplicationProvider;

public interface DeviceFeaturesUsageProvider extends ApplicationProvider {
    DeviceFeaturesUsageScheduler getDeviceFeaturesUsageScheduler();
}
