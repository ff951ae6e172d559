/*
 * Declares a final class with no fields or methods.
 */
package permission.model;

public final class PermissionHelper {
}
