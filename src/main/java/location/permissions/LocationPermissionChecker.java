/*
 * Decides whether the app holds the location-related permissions its features need, depending on
 * SDK level. hasRequiredLocationAccess checks an SDK-specific permission set plus background
 * location on R and later. isLocationAccessGranted first requires locationSettings.isEnabled(),
 * then starts from a base permission set chosen by SDK level and the locationProvider feature
 * group, and narrows it with camera and background location requirements on Q and later, using
 * deviceState's isLocationEnabled setting.
 */
package location.permissions;

import android.content.Context;

import account2.AccountSettingsProvider;

import app.device.ThreatController;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import features.FeatureGroup;
import app.location.LocationPermissionSets;
import app.theft.DalmeRoPermissions;

/**
 * Device location permission checker.
 */
public final class LocationPermissionChecker {

    private final Context context;
    private final PermissionChecker permissionChecker;
    private final SdkVersion buildInfo;
    private final ThreatController locationSettings;
    private final AccountSettingsProvider deviceState;
    private final FeatureGroup locationProvider;

    public LocationPermissionChecker(
	    final Context context, final PermissionChecker permissionChecker,
	    final SdkVersion buildInfo, final ThreatController locationSettings,
	    final AccountSettingsProvider deviceState, final FeatureGroup locationProvider) {
        this.context = context;
        this.permissionChecker = permissionChecker;
        this.buildInfo = buildInfo;
        this.locationSettings = locationSettings;
        this.deviceState = deviceState;
        this.locationProvider = locationProvider;
    }

    /**
     * On SDK 30 (R) and later ACCESS_BACKGROUND_LOCATION must also be granted; short-circuiting
     * means checkSelfPermission is only called there.
     */
    public final boolean hasRequiredLocationAccess() {
        return !permissionChecker.anyPermissionDenied(getRequiredPermissions())
               && (!buildInfo.isSdkAtLeast(android.os.Build.VERSION_CODES.R)
                   || android.content.pm.PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    /**
     * Returns required application permissions based on the OS Version.
     */
    private String[] getRequiredPermissions() {
        // Q and R are exact matches: SDK 28 falls through to DEFAULT, while 31 and higher use
        // SDK_31_AND_ABOVE.
        return buildInfo.isSdkAtLeast(android.os.Build.VERSION_CODES.S)
               ? LocationPermissionSets.SDK_31_AND_ABOVE
               : buildInfo.isSdkExactly(android.os.Build.VERSION_CODES.R)
                 ? LocationPermissionSets.SDK_30
                 : buildInfo.isSdkExactly(android.os.Build.VERSION_CODES.Q)
                   ? LocationPermissionSets.SDK_29
                   : LocationPermissionSets.DEFAULT;
    }

    /**
     * Checks whether the permissions required for each of the location based features are
     * granted.
     *
     * @return true if there is access; otherwise false.
     */
    public boolean isLocationAccessGranted() {
        if (!locationSettings.isEnabled()) {
            return false; //User Disabled Location Setting on the device.
        }

        boolean hasGpsPermissions = false;
        // On R and later the feature group makes no difference, as both branches check
        // coarseLocationPermissions; below R it chooses between locationPermissions and
        // cameraAndLocationPermissions.
        if (locationProvider.isEnabled()) {
            if (buildInfo.isSdkAtLeast(android.os.Build.VERSION_CODES.R)) {
                hasGpsPermissions = !permissionChecker.anyPermissionDenied(DalmeRoPermissions.coarseLocationPermissions);
            } else {
                hasGpsPermissions = !permissionChecker.anyPermissionDenied(DalmeRoPermissions.locationPermissions);
            }
        } else {
            if (buildInfo.isSdkAtLeast(android.os.Build.VERSION_CODES.R)) {
                hasGpsPermissions = !permissionChecker.anyPermissionDenied(DalmeRoPermissions.coarseLocationPermissions);
            } else {
                hasGpsPermissions = !permissionChecker.anyPermissionDenied(DalmeRoPermissions.cameraAndLocationPermissions);
            }
        }

        // Whenever the two isLocationEnabled reads agree, exactly one of the first two checks
        // applies, so camera permissions are required on R and later; background location is added
        // only when the setting is enabled.
        if (buildInfo.isSdkAtLeast(android.os.Build.VERSION_CODES.R)) {
            if (buildInfo.isSdkAtLeast(android.os.Build.VERSION_CODES.R)) {
                if (deviceState.getSettings().isLocationEnabled()) {
                    hasGpsPermissions &= !permissionChecker.anyPermissionDenied(DalmeRoPermissions.cameraPermissions);
                }
                if (buildInfo.isSdkAtLeast(android.os.Build.VERSION_CODES.R)
                    && !deviceState.getSettings().isLocationEnabled()) {
                    hasGpsPermissions &= !permissionChecker.anyPermissionDenied(DalmeRoPermissions.cameraPermissions);
                }
                if (deviceState.getSettings().isLocationEnabled()
                    && buildInfo.isSdkAtLeast(android.os.Build.VERSION_CODES.R)
                    && deviceState.getSettings().isLocationEnabled()) {
                    hasGpsPermissions &= (android.content.pm.PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION));
                }
            }
        } else if (buildInfo.isSdkExactly(android.os.Build.VERSION_CODES.Q)) {
            // On Q exactly, camera permissions are also required; below Q the base set alone
            // decides.
            hasGpsPermissions  &=!permissionChecker.anyPermissionDenied(
                    DalmeRoPermissions.cameraPermissions);
        }

        // Example: SDK 30 with the setting enabled needs coarse location, camera and background
        // location; SDK 29 with the feature group disabled needs cameraAndLocationPermissions and
        // cameraPermissions.
        return hasGpsPermissions;
    }

}
