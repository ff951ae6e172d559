package app.device2;

import android.content.pm.PackageManager;
import android.os.Build;

import app.config2.BuildInfo2;

/**
 * Utility class that provides helper methods related to detection of android target SDK versin,
 * and plattform compatibility.
 */
public final class TargetVersionChecker {
    public final PackageHelper packageVersionProvider;
    public final BuildInfo2 appConfig;
    public final SdkVersion versionChecker;

    public TargetVersionChecker(PackageHelper packageVersionProvider,
                                BuildInfo2 appConfig,
                                SdkVersion versionChecker) {
        this.packageVersionProvider = packageVersionProvider;
        this.appConfig = appConfig;
        this.versionChecker = versionChecker;
    }

    /**
     * Returns true only if our target SDK version is set to 8.0 or higher and app is running on 8.0/26 or higher.
     */
    public final boolean isTargetingOreo() {
        try {
            // Both conditions must hold. A target of 26 or above on an older device gives false,
            // and so does an older target on a 26+ device.
            final int target = packageVersionProvider.getTargetSdkVersion(appConfig.applicationId);
            return target >= Build.VERSION_CODES.O && versionChecker.isSdkAtLeast(Build.VERSION_CODES.O);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry for our own package id should not occur, so it is rethrown unchecked
            // rather than returning false.
            throw new IllegalStateException("Failed to get target version for our own package: " + appConfig.applicationId, e);
        }
    }
}
