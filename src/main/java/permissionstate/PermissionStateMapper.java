package permissionstate;

import app.pool.c_2;

import rx.functions.Func1;

/**
 * One mapper for two steps, picked by id: 0 checks a (permission, granted) pair for a change; any
 * other id builds that pair from a permission name.
 */
public final class PermissionStateMapper implements Func1 {
    public final PermissionStateTracker tracker;
    public final int id;

    public PermissionStateMapper(PermissionStateTracker tracker, int id) {
        this.id = id;
        this.tracker = tracker;
    }

    @Override
    public final Object call(Object obj) {
        c_2 pair;
        int i = this.id;
        PermissionStateTracker permissionStateTracker = this.tracker;
        switch (i) {
            case 0:
                // A permission with no stored value counts as false, so a granted one reads as
                // changed.
                pair = (c_2) obj;
                permissionStateTracker.getClass();
                // True when the stored state differs from the current one.
                if (permissionStateTracker.preferences.getBoolean("permission_state_for_" + ((String) pair.a), false) != ((Boolean) pair.b).booleanValue()) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                String permission = (String) obj;
                Boolean granted = permissionStateTracker.permissionChecker.checkPermission(permission);
                return new c_2<>(permission, granted);
        }
    }
}
