/*
 * Declares an empty final class with no fields or methods.
 */
package app.identity2;

public final class Utils2 {
}
