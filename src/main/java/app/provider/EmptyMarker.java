/*
 * Final class with no members, carrying no state or behavior.
 */
package app.provider;

public final class EmptyMarker {
}
