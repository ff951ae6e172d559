package vpn;

/**
 * States of the VPN permission.
 */
public enum PermissionState {

    PermissionRequested,
    PermissionNotGranted,
    PermissionGranted,
    PermissionInit,
    /**
     * An error state separate from the permission outcomes above.
     */
    BindingError;
}
