/*
 * Declares an empty final class with no fields, methods or state.
 */
package app.di.providers;

public final class UnusedHolder {
}
