package app.threat;

/**
 * Interface for threat details loader.
 *
 */
public interface ThreatLoader {

    /**
     * Load threats.
     * @param category ThreatCategory
     * @param searchText search query
     */
    rx.Single<ThreatDetailsState> loadThreats(ThreatCategory category, String searchText);
}
