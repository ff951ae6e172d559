/*
 * Turns an omitted URLs response into a success result. Before returning, it saves the list, its
 * max age and the current time as an OmitCache entry under the OMITTED_URLS key in the owner's
 * omitted URLs cache settings. invoke only delegates, so an instance can be passed where a mapper
 * function is expected.
 */
package app.scan7

import app.result.ResourceState
import app.evvelia.ResponseWrapper
import app.evvelia.ThreatSummary
import scan.cache.OmitCache
import java.time.Instant

/** Persists the omitted URLs response and returns its list. */
internal class OmittedUrlsCacher(private val owner: EvveLiaManager) : (ResponseWrapper<List<ThreatSummary>>) -> ResourceState.SuccessState<List<ThreatSummary>> {
    fun cacheOmittedUrls(response: ResponseWrapper<List<ThreatSummary>>): ResourceState.SuccessState<List<ThreatSummary>> {
        val omittedUrlsCache = owner.omittedUrlsCache
        val list = response.response
        val maxAge = response.maxAge
        // The stored timestamp is in whole seconds since the epoch.
        val epochSecond = Instant.now().epochSecond
        val entry = OmitCache(list, maxAge, epochSecond)
        val key = EvveLiaStorage.Key.OMITTED_URLS
        omittedUrlsCache.settings.saveObject(key, entry, OmitCache::class.java)
        return ResourceState.SuccessState(response.response)
    }

    override fun invoke(response: ResponseWrapper<List<ThreatSummary>>): ResourceState.SuccessState<List<ThreatSummary>> {
        return cacheOmittedUrls(response)
    }
}
