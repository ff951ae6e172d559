package app.device2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.peltara.shaded.slf4j.Logger;

/**
 * PermissionChecker is a wrapper utility class to check for runtime permissions for Android version
 * which requires runtime permissions.
 */
public final class PermissionChecker {
    public final Logger logger;
    public final Context context;
    public final SdkVersion versionChecker;
    public final StorageAccessChecker storageAccess;

    public PermissionChecker(Context context, SdkVersion versionChecker, StorageAccessChecker storageAccess) {
        logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(PermissionChecker.class.getName());
        this.context = context;
        this.versionChecker = versionChecker;
        this.storageAccess = storageAccess;
    }

    /**
     * Checks the passed permissions and returns true as soon as one of them is denied.
     * Returns false if all the permissions are allowed
     * @param permissions list of permissions to be checked
     * @return  boolean true if any permission is denied, false otherwise
     *
     */
    public final boolean anyPermissionDenied(String [] permissions) {
        // Stops at the first denied permission, so only that one is logged. An empty array yields
        // false.
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                logger.warn("{} permission is denied by user", permission);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks all the passed permissions and returns true if at least one permission is allowed.
     *
     * @param permissions list of permissions to be checked
     * @return  boolean true if at least one permission is allowed, false if all permissions are denied
     *
     */
    public final boolean anyPermissionGranted(String [] permissions) {
        // An empty array yields false. Denied entries checked before a granted one are still
        // logged by isPermissionGranted on API 23 and above.
        for (String permission : permissions) {
            if (checkPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only API 23 and above consult the context; below that every permission counts as granted.
     */
    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    public final boolean checkPermission(String permission) {
        // runtime permissions only exist from Android 6.0 on
        return versionChecker.isSdkBelow(Build.VERSION_CODES.M) || isPermissionGranted(permission);
    }

    /**
     * This method will return true only if the given permission is accepted by the user otherwise false.
     * @param permission to be checked
     * @return boolean true if permission is allowed by user, false if denied.
     */
    public final boolean isPermissionGranted(String permission){
        boolean status = true;


        // Below Android 10 background location is covered by the foreground location permissions
        if (versionChecker.isSdkBelow(Build.VERSION_CODES.Q) && permission.equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
            // Either coarse or fine location is enough here. The name is compared
            // case-insensitively, so any casing of the background permission takes this branch.
            status = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (!status) {
                logger.warn("{} permission denied by user", permission);
            }

            //On android 11+ all files access is checked separately
        } else if (versionChecker.isSdkAtLeast(Build.VERSION_CODES.R) && permission.equalsIgnoreCase(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // All-files access is not checked with checkSelfPermission on API 30 and above. Below
            // 30 this permission falls through to the ordinary check.
            status = storageAccess.hasAllFilesAccess();
            if (!status) {
                logger.warn("{} permission denied by user", permission);
            }

            //On ALL android versions Check that the permission is acquired
        } else {
            status = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!status) {
                logger.warn("{} permission denied by user", permission);
            }
        }
        return status;
    }
}
