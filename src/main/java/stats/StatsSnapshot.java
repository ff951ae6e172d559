package stats;

/**
 * A snapshot of the probing statistics that NetworkSecurityStatsStore makes when it opens. The
 * counts themselves are read from and written to the store's preferences.
 */
public final class StatsSnapshot {
}
