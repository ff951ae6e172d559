/*
 * Declares an empty final class with no members or behavior.
 */
package app.libraries;

public final class Placeholder {
}
