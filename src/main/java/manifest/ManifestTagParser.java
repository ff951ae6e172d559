/*
 * Empty final class with no members and only the implicit constructor.
 */
package manifest;

public final class ManifestTagParser {
}
