package time;

/**
 * Source of the current time for discovery's cache expiry; kept by DiscoveryManager.
 */
public final class TimeSource {
}
