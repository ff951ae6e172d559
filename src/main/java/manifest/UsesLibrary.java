/*
 * Carries no fields; ApplicationElement appends one instance for each uses-library element.
 */
package manifest;

public final class UsesLibrary {
}
