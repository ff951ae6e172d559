/*
 * Empty final class with no members, holding no state or behaviour.
 */
package app.placeholder2;

public final class ReservedHolder {}
