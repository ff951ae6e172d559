/*
 * Reports whether this app's package is exempt from battery optimization. The result is stored
 * under a single key as the string "true" or "false", and only on API level M or later. Below M,
 * collect returns an empty map.
 */
package system.properties;

import android.os.Build;

import app.device2.PowerManagerHolder;
import app.device2.SdkVersion;

import filesystem.MountStreamOpener;

import java.util.LinkedHashMap;

/**
 * Collects whether or not client is whitelisted for battery optimization
 */
public final class BatteryOptimizationProperties extends PropertyProvider {

    public final PowerManagerHolder service;
    public final SdkVersion version;

    public BatteryOptimizationProperties(PowerManagerHolder service, SdkVersion version, MountStreamOpener context) {
        super(context);
        this.service = service;
        this.version = version;
    }

    @Override
    public LinkedHashMap collect() {
        LinkedHashMap collectedProperties = new LinkedHashMap<>();
        // isIgnoringBatteryOptimizations requires API level M, so older devices add no entry at
        // all.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)) {
            boolean ignoringOptimizations;
            if (!SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)) {
                ignoringOptimizations = true;
            } else {
                String packageName = service.context.getPackageName();
                // The package name comes from the holder's context, so the check concerns this app
                // only.
                ignoringOptimizations = service.powerManager.isIgnoringBatteryOptimizations(packageName);
            }
            collectedProperties.put("client.battery_optimization_whitelisted", String.valueOf(ignoringOptimizations));
        }
        return collectedProperties;
    }
}
