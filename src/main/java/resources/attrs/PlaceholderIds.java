/*
 * Declares a final class that has no members of its own.
 */
package resources.attrs;

public final class PlaceholderIds {
}
