/*
 * A final class that declares no fields, methods or constructors.
 */
package app.startup;

public final class StartupHolder {
}
