/*
 * Two mappings for PermissionStateTracker, picked by id. Id 0 tells whether a (permission,
 * granted) pair differs from the state last stored in preferences. Any other id turns a permission
 * name into such a pair via the tracker's permission checker.
 */
package permissionstate;

import kotlin.Pair;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public final class PermissionStateMapper implements Func1 {
    public final PermissionStateTracker tracker;
    public final int id;

    public PermissionStateMapper(PermissionStateTracker tracker, int id) {
        this.id = id;
        this.tracker = tracker;
    }

    @Override
    public final Object call(Object obj) {
        Pair<String, Boolean> pair;
        int i = this.id;
        PermissionStateTracker permissionStateTracker = this.tracker;
        switch (i) {
            case 0:
                pair = (Pair<String, Boolean>) obj;
                // Throws NullPointerException at once if the tracker is null.
                permissionStateTracker.getClass();
                // True when the stored state differs from the current one.
                if (permissionStateTracker.preferences.getBoolean("permission_state_for_" + pair.getFirst(), false) != pair.getSecond().booleanValue()) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                String permission = (String) obj;
                Boolean granted = permissionStateTracker.permissionChecker.checkPermission(permission);
                return new Pair<>(permission, granted);
        }
    }
}
