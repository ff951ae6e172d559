/*
 * Immutable snapshot of four network flags, with value equality, hashing and a readable toString
 * covering every flag.
 */
package constraints;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isMetered;
    public final boolean isNotRoaming;
    public final boolean isValidated;
    
    /**
     * The parameter order is connected, validated, metered, notRoaming, which differs from the
     * field order, so callers must pass arguments in this order.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        // Every flag is compared, and any single mismatch makes the states unequal.
        if (isConnected != networkState.isConnected) {
            return false;
        }
        if (isValidated != networkState.isValidated) {
            return false;
        }
        if (isMetered != networkState.isMetered) {
            return false;
        }
        if (isNotRoaming != networkState.isNotRoaming) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        int connected = isConnected ? 1 : 0;
        int validated = isValidated ? 1 : 0;
        int metered = isMetered ? 1 : 0;
        int notRoaming = isNotRoaming ? 1 : 0;
        // Folds the flags as base-31 digits in constructor order: all true gives
        // ((1*31+1)*31+1)*31+1 = 30784, and all false gives 0.
        return ((connected * 31 + validated) * 31 + metered) * 31 + notRoaming;
    }
    
    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + isConnected + ", isValidated=" + isValidated + ", isMetered=" + isMetered + ", isNotRoaming=" + isNotRoaming + ')';
    }
}
