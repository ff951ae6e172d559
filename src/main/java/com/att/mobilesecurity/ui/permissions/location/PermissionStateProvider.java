/*
 * Returns a snapshot of the current location permission state as one of the four
 * LocationPermissionState values.
 */
package com.att.mobilesecurity.ui.permissions.location;

public interface PermissionStateProvider {

    public LocationPermissionState currentState();
}
