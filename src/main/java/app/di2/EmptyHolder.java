/*
 * Final class with no members, so instances carry no state.
 */
package app.di2;

public final class EmptyHolder {
}
