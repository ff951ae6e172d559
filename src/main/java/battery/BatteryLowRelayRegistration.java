/*
 * Decides whether the low-battery relay is active and creates a new BatteryLowReceiver for it on
 * each call. isEnabled is true only when the running device is API 26 (O) or later and this app's
 * own target SDK is also 26 or later. The target SDK is looked up by the build's applicationId.
 */
package battery;

import android.content.pm.PackageManager;
import android.os.Build;

import broadcasts.BroadcastRelayRegistration;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;
import com.peltara.plugin.lmscommons.internal.battery.BatteryLowReceiver;

import config.BuildInfo;

import app.device2.PackageHelper;
import app.device2.SdkVersion;

/**
 * Enables the {@link BatteryLowReceiver} relay when both the device and the
 * app's target SDK are at least API 26.
 */
public final class BatteryLowRelayRegistration implements BroadcastRelayRegistration {
    public final SdkVersion packageInfo;
    public final PackageHelper versionChecker;
    public final BuildInfo appInfo;

    public BatteryLowRelayRegistration(SdkVersion packageInfo,
                                       PackageHelper versionChecker, BuildInfo appInfo) {
        this.packageInfo = packageInfo;
        this.versionChecker = versionChecker;
        this.appInfo = appInfo;
    }

    @Override
    public final BroadcastRelayReceiver createReceiver() {
        return new BatteryLowReceiver();
    }

    @Override
    public final boolean isEnabled() {
        boolean compiledAboveOreoTarget;
        try {
            // This looks up the app's own package. A NameNotFoundException is treated as an
            // impossible state and rethrown unchecked, so isEnabled never quietly returns false
            // for it.
            int targetCompat = versionChecker
                    .getTargetSdkVersion(appInfo.applicationId);
            compiledAboveOreoTarget = targetCompat >= Build.VERSION_CODES.O;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to get target version for " +
                    "our own package: " + appInfo.applicationId, e);
        }
        boolean atLeastAnOreo = SdkVersion.isSdkAtLeast(Build.VERSION_CODES.O);
        // Both checks must pass: a device on 30 with a target of 25 gives false, and a device on
        // 25 gives false whatever the target.
        return atLeastAnOreo && compiledAboveOreoTarget;
    }
}
