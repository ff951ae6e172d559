/*
 * Marker interface with no members, and NetworkStatsReporter stores its session store as this
 * type.
 */
package app.safebrowsing5;

public interface SafeBrowsingHandle {
}
