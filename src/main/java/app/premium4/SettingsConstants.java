/*
 * An empty final class that declares no fields or methods.
 */
package app.premium4;

public final class SettingsConstants {
}
