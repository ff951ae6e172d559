package vpn;

/**
 * see {@link PermissionState}
 */
public interface PermissionStateSource {

    /**
     * Current permission state on demand, without registering a listener.
     */
    PermissionState getPermissionState();
}
