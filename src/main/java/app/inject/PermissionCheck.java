/*
 * Predicate over a PackageInfo. It returns true when any requested permission appears in the
 * pair's second list and that permission's bit 2 in requestedPermissionsFlags is set
 * (requireGranted true) or clear (requireGranted false).
 */
package app.inject;

import android.content.pm.PackageInfo;
import android.util.Pair;
import java.util.List;

public final class PermissionCheck implements rx.functions.Func1 {
    public final boolean requireGranted;
    public final Pair permissionList;

    public PermissionCheck(boolean requireGranted, Pair permissionList) {
        this.requireGranted = requireGranted;
        this.permissionList = permissionList;
    }

    @Override
    public final Object call(Object o) {
        // Walks requestedPermissions from the start and stops at the first hit; an empty array
        // gives false. The array must be non-null, and the flags array must be at least as long.
        // Example: requireGranted true, list [A], requested [B, A] with flags [2, 0]. B is not in
        // the list, and A matches by name but its bit is clear, so the result is false.
        int index = 0;
        boolean matched;
        while (true) {
            PackageInfo packageInfo = (PackageInfo) o;
            int len = packageInfo.requestedPermissions.length;
            // Reset on every pass; the flag becomes true only just before a break.
            matched = false;
            if (index >= len) {
                break;
            }
            if (requireGranted && ((List) permissionList.second).contains(packageInfo.requestedPermissions[index]) && (packageInfo.requestedPermissionsFlags[index] & 2) != 0) {
                matched = true;
                break;
            }
            if (!requireGranted && ((List) permissionList.second).contains(packageInfo.requestedPermissions[index]) && (packageInfo.requestedPermissionsFlags[index] & 2) == 0) {
                matched = true;
                break;
            }
            index++;
        }
        return matched;
    }
}
