/*
 * Fixed Android permission-name arrays used for theft-alert permission checks. SolmeTiaManager
 * matches granted results and checks denials against cameraAndLocationPermissions, the widest set:
 * fine, background and coarse location plus camera.
 */
package app.theft;

public final class DalmeRoPermissions {
    public static final String[] cameraAndLocationPermissions = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CAMERA"};
    public static final String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};
    public static final String[] coarseLocationPermissions = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    public static final String[] cameraPermissions = {"android.permission.CAMERA"};
}
