/*
 * Empty final class with no members, state or behavior.
 */
package app.account2;

public final class AccountMarker {}
