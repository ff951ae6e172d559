/*
 * A provider that returns the same FeaturesFetcher it was built with on every get call.
 */
package app.features2

import app.account2.FeaturesFetcher
import app.account2.FeaturesFetcherProvider

class FeaturesProvider(val featuresDao: FeaturesFetcher) : FeaturesFetcherProvider {
    override fun get(): FeaturesFetcher = featuresDao
}
