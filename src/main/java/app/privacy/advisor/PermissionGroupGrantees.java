/*
 * Immutable value pairing a PermissionGroupInfo with a list of PackageInfo entries, implementing
 * PermissionGroupGranteesInfo. The list is required at construction. equals compares both parts
 * against any PermissionGroupGranteesInfo through its getters, and hashCode mixes both hashes.
 */
package app.privacy.advisor;

import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;

import java.util.List;

public final class PermissionGroupGrantees extends PermissionGroupGranteesInfo {
    public final PermissionGroupInfo permissionGroupInfo;
    public final List<PackageInfo> packageInfoList;

    public PermissionGroupGrantees(PermissionGroupInfo permissionGroupInfo, List<PackageInfo> packageInfoList) {
        this.permissionGroupInfo = permissionGroupInfo;
        // Only the list is checked for null; a null group info is stored as given, and equals or
        // hashCode on such a value would throw NullPointerException.
        if (packageInfoList != null) {
            // The list is stored by reference, so changes made through the caller's reference show
            // up in equals, hashCode and toString.
            this.packageInfoList = packageInfoList;
            return;
        }
        throw new NullPointerException("Null packageInfoList");
    }

    @Override
    public final PermissionGroupInfo getPermissionGroupInfo() {
        return this.permissionGroupInfo;
    }

    @Override
    public final List<PackageInfo> getPackageInfoList() {
        return this.packageInfoList;
    }

    @Override
    public final String toString() {
        return "PermissionGroupGranteesInfo{permissionGroupInfo=" + this.permissionGroupInfo + ", packageInfoList=" + this.packageInfoList + "}";
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (o instanceof PermissionGroupGranteesInfo) {
            PermissionGroupGranteesInfo that = (PermissionGroupGranteesInfo) o;
            // The result is true only when both the group info and the list equal those of the
            // other value.
            if (!this.permissionGroupInfo.equals(that.getPermissionGroupInfo()) || !this.packageInfoList.equals(that.getPackageInfoList())) {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same scheme as AppPackageInfoValue: the first hash XOR 1000003, multiplied by
        // 1000003, then XORed with the list's hash.
        return ((this.permissionGroupInfo.hashCode() ^ 1000003) * 1000003) ^ this.packageInfoList.hashCode();
    }
}
