package app.fetching;

import app.account2.FeaturesFetcher;

/**
 * A features fetcher that asks the server; FeaturesUpdater checks its answers for the device's
 * disabled state.
 */
public interface RemoteFeaturesFetcher extends FeaturesFetcher {
}
