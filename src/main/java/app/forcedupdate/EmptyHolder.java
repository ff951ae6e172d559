/*
 * Final class with no members, carrying no state or behavior.
 */
package app.forcedupdate;

public final class EmptyHolder {
}
