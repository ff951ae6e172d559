/*
 * Contract for objects whose PermissionStatus callers can read and replace.
 */
package app.storage;

public interface PermissionHolder {
    PermissionStatus getPermission();

    void setPermission(PermissionStatus permissionStatus);
}
