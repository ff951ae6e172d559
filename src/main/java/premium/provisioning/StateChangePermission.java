/*
 * Whether account state changes may be requested. Only ALLOWED maps to true, while NOT_ALLOWED and
 * LINE_NOT_ELIGIBLE both give false from toBoolean.
 */
package premium.provisioning;

public enum StateChangePermission {
    ALLOWED(true),
    NOT_ALLOWED(false),
    LINE_NOT_ELIGIBLE(false);

    private final boolean mEnabledToRequestAccountStateChanges;

    private StateChangePermission(boolean bl) {
        this.mEnabledToRequestAccountStateChanges = bl;
    }

    public boolean toBoolean() {
        return this.mEnabledToRequestAccountStateChanges;
    }
}
