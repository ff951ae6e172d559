/*
 * Immutable value pairing a permission name with a Boolean grant flag; equality, hashing and the
 * text form such as [permission=x, granted=true] all come from the one wrapped Pair.
 */
package app.storage;

import org.apache.commons.lang3.tuple.Pair;

public final class PermissionGrant {
    public final Pair<String, Boolean> grant;
    
    public PermissionGrant(String permission, Boolean granted) {
        grant = Pair.of(permission, granted);
    }
    
    @Override
    public final boolean equals(Object other) {
        boolean isEqual = false;
        // Equal only to another PermissionGrant whose Pair matches on both parts, consistent with
        // hashCode.
        if ((other instanceof PermissionGrant) && ((PermissionGrant) other).grant.equals(grant)) {
            isEqual = true;
        }
        return isEqual;
    }
    
    @Override
    public final int hashCode() {
        return grant.hashCode();
    }
    
    @Override
    public final String toString() {
        Pair<String, Boolean> pair = grant;
        return "[permission=" + pair.getLeft() + ", granted=" + pair.getRight() + ']';
    }
}
