/*
 * Abstract view of a permission group paired with a list of package entries, read through two
 * getters.
 */
package app.privacy.advisor;

import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;

import java.util.List;

public abstract class PermissionGroupGranteesInfo {
    public abstract List<PackageInfo> getPackageInfoList();

    public abstract PermissionGroupInfo getPermissionGroupInfo();
}
