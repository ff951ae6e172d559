/*
 * Holds an empty final class with no members.
 */
package app.providers3;

public final class Placeholder {}
