/*
 * Creates AlertRelayReceiver instances and reports whether that relay receiver should be used. The
 * result is true only when the device runs Android O or later and this app's own package targets O
 * or later.
 */
package app.theft;

import android.content.pm.PackageManager;
import android.os.Build;

import app.config2.BuildInfo2;

import app.device2.PackageHelper;
import app.device2.SdkVersion;

import broadcasts.RelayReceiverFactory;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;
import com.peltara.plugin.theft.internal.AlertRelayReceiver;

public final class TheftReceiverSdkGate implements RelayReceiverFactory {

    public final SdkVersion sdkChecker;
    public final PackageHelper versionReader;
    public final BuildInfo2 packageInfo;

    public TheftReceiverSdkGate(
            SdkVersion sdkChecker,
            PackageHelper versionReader,
            BuildInfo2 packageInfo) {

        this.sdkChecker = sdkChecker;
        this.versionReader = versionReader;
        this.packageInfo = packageInfo;
    }

    @Override
    public final BroadcastRelayReceiver createReceiver() {
        return new AlertRelayReceiver();
    }

    @Override
    public final boolean isEnabled() {
        BuildInfo2 buildInfo = packageInfo;
        try {
            // The target SDK is read before the device check, so a missing package throws even on
            // devices below O.
            final boolean targetIsO =
                    versionReader.getTargetSdkVersion(buildInfo.applicationId) >= Build.VERSION_CODES.O;
            // For example, a device on API 28 with a target SDK of 25 gives false.
            return SdkVersion.isAtLeast(Build.VERSION_CODES.O) && targetIsO;
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the lookup failure for this app's own package in an unchecked exception that
            // includes the package id.
            throw new IllegalStateException("Failed to get target version for our own package: "
                    + buildInfo.applicationId, e);
        }
    }
}
