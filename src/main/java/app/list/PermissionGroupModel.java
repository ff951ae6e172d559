/*
 * Value holder describing one permission group for display, made of resource ids for its icon,
 * name and descriptions plus a priority. It is compared, hashed and printed field by field. The
 * constructor fixes two of the six fields to the same plural and string resources, so instances
 * can differ only in the four values passed in.
 */
package app.list;

import com.att.mobilesecurity.R;

public final class PermissionGroupModel {
    public final int groupsWithAppsNumberId;
    public final int inAppGroupsDescription;
    public final int groupIconId;
    public final int groupsName;
    public final int priority;
    public final int wideGroupsDescription;

    /**
     * The parameter order differs from the field order: i is the icon, i2 the wide description, i3
     * the name and i4 the priority. Mixing them up still compiles, since all four are ints.
     */
    public PermissionGroupModel(int i, int i2, int i3, int i4) {
        this.groupIconId = i;
        this.groupsWithAppsNumberId = R.plurals.num_of_apps;
        this.wideGroupsDescription = i2;
        this.inAppGroupsDescription = R.string.security_priv_these_apps_title;
        this.groupsName = i3;
        this.priority = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermissionGroupModel)) {
            return false;
        }
        PermissionGroupModel permissionGroupModel = (PermissionGroupModel) obj;
        // Equality requires all six ints to match. Because two of them are constant, this amounts
        // to matching the four constructor arguments.
        return this.groupIconId == permissionGroupModel.groupIconId && this.groupsWithAppsNumberId == permissionGroupModel.groupsWithAppsNumberId && this.wideGroupsDescription == permissionGroupModel.wideGroupsDescription && this.inAppGroupsDescription == permissionGroupModel.inAppGroupsDescription && this.groupsName == permissionGroupModel.groupsName && this.priority == permissionGroupModel.priority;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in the same order as equals, using multiplier 31. For example, if
        // only groupIconId were 1 and every other field 0, the result would be 31^5 = 28629151.
        // Int overflow simply wraps, and equal models always get equal hashes.
        int result = Integer.hashCode(this.groupIconId);
        result = result * 31 + Integer.hashCode(this.groupsWithAppsNumberId);
        result = result * 31 + Integer.hashCode(this.wideGroupsDescription);
        result = result * 31 + Integer.hashCode(this.inAppGroupsDescription);
        result = result * 31 + Integer.hashCode(this.groupsName);
        return result * 31 + Integer.hashCode(this.priority);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PermissionGroupModel(groupIconId=");
        sb.append(this.groupIconId);
        sb.append(", groupsWithAppsNumberId=");
        sb.append(this.groupsWithAppsNumberId);
        sb.append(", wideGroupsDescription=");
        sb.append(this.wideGroupsDescription);
        sb.append(", inAppGroupsDescription=");
        sb.append(this.inAppGroupsDescription);
        sb.append(", groupsName=");
        sb.append(this.groupsName);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(')');
        return sb.toString();
    }
}
