/*
 * Empty module that every factory here null-checks before providing.
 */
package safebrowsing.factory;

public final class SafeBrowsingModule {
}
