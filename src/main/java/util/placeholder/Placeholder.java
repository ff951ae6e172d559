/*
 * Declares an empty final class with no members.
 */
package util.placeholder;

public final class Placeholder {}
