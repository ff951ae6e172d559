package app.account2;

/**
 * Provides {@link FeaturesFetcher} instances.
 */
public interface FeaturesFetcherProvider {
    /**
     * FeaturesUpdater calls this afresh before each features fetch.
     */
    FeaturesFetcher get();
}
