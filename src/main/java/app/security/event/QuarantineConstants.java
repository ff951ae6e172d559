/*
 * Declares an empty final class with no members or constructor of its own.
 */
package app.security.event;

public final class QuarantineConstants {}
