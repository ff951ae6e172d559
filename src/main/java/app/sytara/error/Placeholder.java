/*
 * Empty final class with no members, so it holds no state or behavior.
 */
package app.sytara.error;

public final class Placeholder {
}
