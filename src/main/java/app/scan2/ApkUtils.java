/*
 * Declares a final class with no members beyond its default constructor.
 */
package app.scan2;

public final class ApkUtils {
}
