/*
 * Treats a package as a system app if its application info or source path is missing, if it has
 * flag 1 (FLAG_SYSTEM) or 0x80 (FLAG_UPDATED_SYSTEM_APP), or if its source path lies under one of
 * SYSTEM_PATHS.
 */
package app.scan;

import android.content.pm.PackageInfo;

public final class SystemAppChecker {

    public static boolean isSystemApp(PackageInfo packageInfo) {
        if (packageInfo.applicationInfo == null || packageInfo.applicationInfo.publicSourceDir == null) {
            return true;
        }
        if ((packageInfo.applicationInfo.flags & 1) == 0 && (packageInfo.applicationInfo.flags & 0x80) == 0) {
            for (String path : SYSTEM_PATHS) {
                // Adding "/" means "/system/app/a.apk" matches but "/systemx/a.apk" does not.
                if (packageInfo.applicationInfo.publicSourceDir.startsWith(path + "/")) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final String[] SYSTEM_PATHS = {"/system", "/data/app-private"};
}
