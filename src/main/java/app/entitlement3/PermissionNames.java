/*
 * Holds the Android permission name arrays for background location and camera requests; each array
 * has one element.
 */
package app.entitlement3;

public final class PermissionNames {
    public static final String[] BACKGROUND_LOCATION_PERMISSIONS = {"android.permission.ACCESS_BACKGROUND_LOCATION"};
    public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
}
