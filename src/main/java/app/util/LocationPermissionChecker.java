/*
 * Chooses which location permissions to request for the device's API level and checks whether the
 * needed ones are granted. Both methods branch on API 29 and up through SdkVersion.
 * getLocationPermissions also reads Build.VERSION.SDK_INT directly for API 31.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.device2.SdkVersion;

public final class LocationPermissionChecker {
    public final Context context;
    public final SdkVersion versionChecker;

    public LocationPermissionChecker(Application context, SdkVersion versionChecker) {
        this.context = context;
        this.versionChecker = versionChecker;
    }

    // Location permissions to request for the running API level.
    public final String[] getLocationPermissions() {
        // Example: API 33 gives fine and coarse, API 30 gives fine only, API 29 gives fine and
        // background, and API 28 and below give fine only.
        return Build.VERSION.SDK_INT >= 31 ? LocationPermissions.FINE_AND_COARSE
                : SdkVersion.isSdkAtLeast(30) ? LocationPermissions.FINE_LEGACY
                : SdkVersion.isSdkAtLeast(29) ? LocationPermissions.FINE_AND_BACKGROUND
                : LocationPermissions.FINE_ONLY;
    }

    // From API 29 on, background location must be granted as well.
    @SuppressLint("NewApi")
    public final boolean hasLocationPermission() {
        boolean hasBackgroundPermission = SdkVersion.isSdkAtLeast(29);
        Context context = this.context;
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when a permission is held. On API 29
        // with fine location granted but background denied, the result is false.
        return hasBackgroundPermission
                ? context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0
                && context.checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") == 0
                : context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
