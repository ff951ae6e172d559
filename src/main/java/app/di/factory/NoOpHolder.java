/*
 * Empty final class with no members beyond Java's implicit default constructor.
 */
package app.di.factory;

public final class NoOpHolder {
}
