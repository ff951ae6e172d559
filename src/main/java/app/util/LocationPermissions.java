/*
 * Holds the permission name arrays that LocationPermissionChecker returns for each API level.
 */
package app.util;

import android.annotation.SuppressLint;

public final class LocationPermissions {

    public static final String[] FINE_ONLY = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    @SuppressLint({"InlinedApi"})
    public static final String[] FINE_AND_BACKGROUND = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};
    /**
     * Same single entry as FINE_ONLY, kept as a separate array for the API 30 branch.
     */
    public static final String[] FINE_LEGACY = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    public static final String[] FINE_AND_COARSE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
}
