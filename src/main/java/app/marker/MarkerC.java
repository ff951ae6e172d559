/*
 * Declares an empty final class with no members and no explicit constructor.
 */
package app.marker;

public final class MarkerC {
}
