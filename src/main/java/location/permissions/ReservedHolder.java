/*
 * Declares an empty final class with no fields or methods.
 */
package location.permissions;

public final class ReservedHolder {
}
