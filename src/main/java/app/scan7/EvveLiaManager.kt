/*
 * Produces a scan verdict for a URL by normalising it, rejecting local addresses unless the stored
 * omit list allows them, answering from the omit list, then running a host-only scan (cache, else
 * network) and falling through to a full host-and-path scan when that result is not final. Every
 * network call goes through executeWithRetry, which needs a client in licenseState and clears
 * cooldowns on success. Failures go to handleLicenseError, which drops the client and reruns the
 * request under a timeout on 401/403, or records cooldowns for other errors. Cooldown state in
 * protectionState is shared and always touched under a lock on that object.
 */
package app.scan7

import android.net.InetAddresses
import android.util.Patterns
import app.common.AppSettings
import app.error.ApiError
import app.error.MivonixQuery
import app.permissions.Scheduler
import app.result.ResourceState
import app.telemetry5.TimedRequestRunner
import app.evvelia.ResponseWrapper
import app.evvelia.UrlComponents
import app.evvelia.EvveLiaClient
import app.evvelia.toScanResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import scan.cache.OmitCache
import scan.cache.OmitCacheValidator
import scan.cache.RetryCooldown
import scan.cache.ScanEvent2
import scan.cache.ScanResultCache
import support.ApiClient
import urlscan.verdict.ScanResult2
import urlscan.verdict.UrlMatcher
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale

/**
 * The scope is used only at construction, to launch CredentialWatcher; ruleLookup is built over
 * the same store that reset clears.
 */
class EvveLiaManager(
    val appId: String?,
    val config: Scheduler,
    val network: ApiClient,
    val storage: AppSettings,
    val store: EvveLiaConfig,
    val ruleLookup: ScanResultCache = ScanResultCache(store),
    val protectionState: RetryCooldown = RetryCooldown(),
    val listeners: TimedRequestRunner,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : MivonixQuery {
    /**
     * A null value makes executeWithRetry return ConfigurationError without calling the request;
     * handleLicenseError sets it back to null on auth errors.
     */
    val licenseState: MutableStateFlow<EvveLiaClient?> = MutableStateFlow<EvveLiaClient?>(null)
    /**
     * Its storage holds the omit cache under OMITTED_URLS, and isOmitCacheExpired decides whether
     * that stored list is used or a fresh one is fetched.
     */
    val settings = OmitCacheValidator(store)

    init {
        scope.launch(block = CredentialWatcher(this))
    }

    /**
     * Clears the client, the stored data and all cooldowns, then saves an empty OmitCache so later
     * loads of OMITTED_URLS find a value.
     */
    override fun reset() {
        licenseState.value = null
        store.clear()
        protectionState.reset()
        settings.storage.save(EvveLiaConfig.ListKind.OMITTED_URLS, OmitCache(), OmitCache::class.java)
    }

    /**
     * Full host-and-path scan, recording on the event whether the cache answered and whether the
     * result was final; on a network error fullQueryScanWasFinal is left unset.
     */
    suspend fun lookupCached(
        url: String,
        components: UrlComponents,
        event: ScanEvent2.ScanUrlEvent,
    ): ResourceState<ScanResult2, ApiError> {
        // Check cache first
        val cachedScan = ruleLookup.getScanResult(components.host, components.path)
        if (cachedScan != null) {
            val result = cachedScan.toScanResult(url)
            event.fullQueryScanFromCache = true
            event.fullQueryScanWasFinal = result.isFinal
            return ResourceState.SuccessState(result)
        }

        event.fullQueryScanFromCache = false
        return fetchFromNetwork(url, components).also {
            if (it is ResourceState.SuccessState) {
                event.fullQueryScanWasFinal = it.data.isFinal
            }
        }
    }

    /**
     * Makes a single call to request; any repeat attempt comes from onError. States that are
     * neither success nor error are passed through with an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <W, R> executeWithRetry(
        request: suspend (EvveLiaClient) -> ResourceState<ResponseWrapper<W>, ApiError>,
        onSuccess: suspend (ResponseWrapper<W>) -> ResourceState<R, ApiError>,
        onError: suspend (ResourceState.ErrorState<ApiError>) -> ResourceState<R, ApiError>,
    ): ResourceState<R, ApiError> {
        val s = licenseState.value ?: return ResourceState.ErrorState(
            ApiError.ConfigurationError())
        return when (val response = request(s)) {
            is ResourceState.SuccessState -> {
                // Any successful response clears the global and per-URL cooldowns.
                protectionState.reset()
                onSuccess(response.data)
            }

            is ResourceState.ErrorState -> {
                onError(response)
            }

            else -> response as ResourceState<R, ApiError>
        }
    }

    /**
     * The per-URL cooldown key is host plus path, so host example.com with path /a gives
     * example.com/a, and a null path gives just example.com.
     */
    suspend fun fetchFromNetwork(
        url: String,
        components: UrlComponents
    ): ResourceState<ScanResult2, ApiError> {
        // The lock matches handleLicenseError, which writes these same cooldown fields; the global
        // cooldown is checked before the per-URL one.
        val cooldownError = synchronized(protectionState) {
            RetryCooldown.remainingCooldown(protectionState.cooldown)
                ?: protectionState.entries[components.host + (components.path ?: "")]?.let {
                    RetryCooldown.remainingCooldown(it)
                }
        }

        if (cooldownError != null) {
            Logger2.d("W", "EvveLiaManager", "Retry after active, returning error")
            return ResourceState.ErrorState(cooldownError)
        }
        val requestCreator = UrlScanLambda(this, components)
        val responseHandler = RequestCacheWriter(this, components, url)
        // The error handler receives the request creator and response handler so it can run the
        // same request again after an auth failure.
        val errorHandler = ScanDispatchLambda(this, components, requestCreator, responseHandler)
        return executeWithRetry(
            request = requestCreator,
            onSuccess = responseHandler,
            onError = errorHandler,
        )
    }

    /**
     * The URL is rebuilt from scheme, host and path alone, so port, query, fragment and user info
     * are dropped. A numeric host is parsed by InetAddress.getByName without a DNS lookup.
     */
    private fun prepareUrl(url: String): ResourceState<HttpUrl, ApiError> = try {
        var httpUrl = url.toHttpUrl()
        val host = url.toHttpUrl().host
        val ip = if (!InetAddresses.isNumericAddress(host)) null else InetAddress.getByName(httpUrl.host)
        val isLocalAddress = ip?.run {
            isSiteLocalAddress || isLoopbackAddress
        } ?: false
        val localIpv6 = ip?.run {
            !isSiteLocalAddress && !isLoopbackAddress && address.size == 16
        } ?: false
        // The leading slash is stripped because addEncodedPathSegments appends segments after the
        // root; keeping it would add an empty first segment.
        val encodedPath = if (httpUrl.encodedPath.startsWith("/"))
            httpUrl.encodedPath.substring(1) else httpUrl.encodedPath
        httpUrl = HttpUrl.Builder().scheme(httpUrl.scheme)
            .host(if (localIpv6) host.lowercase(Locale.ROOT) else host)
            .addEncodedPathSegments(encodedPath)
            .build()
        // A site-local or loopback address passes only if the omit cache is still valid, the host
        // matches the IPv4 pattern, and UrlMatcher finds it in the omit list; any other case
        // becomes the public-address error.
        if (!isLocalAddress) {
            ResourceState.SuccessState(httpUrl)
        } else {
            when {
                !settings.isOmitCacheExpired() && Patterns.IP_ADDRESS.matcher(httpUrl.host)
                    .matches() -> {
                    val omitList = if (settings.isOmitCacheExpired()) {
                        emptyList()
                    } else {
                        // If nothing is stored, the non-null assertion throws and the generic
                        // Exception branch reports it as an unknown exception.
                        settings.storage.load(
                            EvveLiaConfig.ListKind.OMITTED_URLS,
                            OmitCache::class.java
                        )!!.omitList
                    }
                    UrlMatcher.match(httpUrl.host, omitList)?.let {
                        ResourceState.SuccessState(httpUrl)
                    }
                }

                else -> null
            } ?: ResourceState.ErrorState(
                ApiError.UrlPreparationError("URL is not valid public address")
            )
        }

    } catch (e: IllegalArgumentException) {
        // toHttpUrl throws IllegalArgumentException for malformed input, so bad URLs end here.
        ResourceState.ErrorState(
            ApiError.UrlPreparationError("Invalid Url, ${e.message}")
        )
    } catch (e: UnknownHostException) {
        ResourceState.ErrorState(
            ApiError.UrlPreparationError("Unknown host exception, ${e.message}")
        )
    } catch (e: Exception) {
        ResourceState.ErrorState(
            ApiError.UrlPreparationError("Unknown exception, ${e.message}")
        )
    }

    /**
     * The event collects cache and finality flags for the host-only and full scans as the steps
     * below run.
     */
    override suspend fun queryAsync(url: String): ResourceState<ScanResult2, ApiError> {
        val event = ScanEvent2.ScanUrlEvent()
        val result: ResourceState<ScanResult2, ApiError> = run {
            val state = when (val preparedUrl = prepareUrl(url)) {
                is ResourceState.SuccessState -> preparedUrl.data
                is ResourceState.ErrorState -> return@run preparedUrl
                else -> return@run ResourceState.ErrorState(
                    ApiError.UrlPreparationError(
                        "Failed to prepare URL")
                )
            }
            // A path of "/" or empty becomes null, so a root URL and a bare host share the
            // host-only cache key.
            val components = UrlComponents(
                host = state.host,
                scheme = state.scheme,
                path = state.encodedPath.takeIf { it != "/" && it.isNotEmpty() }
            )

            // Omit list from the local cache, or from the server once the cache has expired
            val omitList = if (!settings.isOmitCacheExpired()) {
                if (settings.isOmitCacheExpired()) {
                    emptyList()
                } else {
                    settings.storage.load(
                        EvveLiaConfig.ListKind.OMITTED_URLS,
                        OmitCache::class.java
                    )!!.omitList
                }
            } else {
                // When the cache has expired the list is fetched; errors pass through unchanged
                // and any non-success gives an empty list, so the query goes on to scanning
                // instead of failing.
                when (val omitListState = executeWithRetry(
                    request = RequestSendLambda(),
                    onSuccess = OmitListResponseHandler(this),
                    onError = { it }
                )) {
                    is ResourceState.SuccessState -> omitListState.data
                    else -> emptyList()
                }
            }

            // An omit-list match is answered without any scan: non-final, scanId -1, no statuses
            // and an empty domainInfoUrl.
            UrlMatcher.match(components.host, omitList)?.let { match ->
                return@run ResourceState.SuccessState(
                    ScanResult2(
                        originalUrl = url,
                        host = match.host,
                        verdict = match.verdict,
                        lastStatuses = emptyList(),
                        scanId = -1,
                        isFinal = false,
                        domainInfoUrl = ""
                    )
                )
            }


            // Check for host-based cache hit
            ruleLookup.getScanResult(components.host, null)?.let { cachedResult ->
                val origRes = cachedResult.toScanResult(url)
                event.hostnameScanFromCache = true
                event.hostnameScanWasFinal = origRes.isFinal
                // A final host-only result ends the query; a non-final one triggers the full
                // host-and-path lookup.
                if (origRes.isFinal) {
                    return@run ResourceState.SuccessState(origRes)
                } else {
                    // Fall to full URL lookup if hostname scan is not final.
                    return@run lookupCached(url, components, event)
                }
            }

            // Host-only network scan with the path removed; an error is returned as-is and leaves
            // the hostname event fields unset.
            fetchFromNetwork(
                url,
                UrlComponents(host = components.host, scheme = components.scheme, path = null)
            ).also {
                if (it is ResourceState.SuccessState) {
                    event.hostnameScanFromCache = false
                    event.hostnameScanWasFinal = it.data.isFinal
                    if (!it.data.isFinal) {
                        // Fall to full URL lookup if hostname scan is not final.
                        return@run lookupCached(url, components, event)
                    }
                }
            }
        }
        // Report every failed query to the registered reporters
        if (result is ResourceState.ErrorState) {
            // Each reporter gets the error code and a new RequestReportEvent2, not the
            // ScanUrlEvent filled in above.
            val reportEvent = ScanEvent2.RequestReportEvent2()
            for (reporter in listeners.reporters) {
                reporter.report(result.error.code(), reportEvent, null)
            }
        }
        return result
    }

    companion object {
        /**
         * Splits errors into auth failures, which are retried once under a timeout, and the rest,
         * which only update cooldowns before being returned.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun <W, R> handleLicenseError(
            manager: EvveLiaManager,
            components: UrlComponents,
            error: ResourceState.ErrorState<ApiError>,
            requestCreator: suspend (EvveLiaClient) -> ResourceState<W, ApiError>,
            responseHandler: (W) -> ResourceState<R, ApiError>
        ): ResourceState<R, ApiError> {
            val apiError = error.error
            if (apiError is ApiError.ForbiddenError || apiError is ApiError.UnauthorizedError) {
                Logger2.d(
                    "W",
                    "EvveLiaManager",
                    "Got licensing error. Should update mivonix"
                )
                // Dropping the client makes every executeWithRetry call return ConfigurationError
                // until a new client is set; the rerun is given at most 5000 ms.
                manager.licenseState.value = null
                // Retry, giving up after 5 seconds
                return withTimeoutOrNull(5000L, ScanFlowLambda(manager, requestCreator))
                    .run {
                        when(this) {
                            is ResourceState.SuccessState -> responseHandler(data)
                            // A timeout returns the original auth error, not a timeout error.
                            null -> error
                            else -> this as ResourceState<R, ApiError>
                        }
                    }
            } else {
                // Rate-limit and server errors set the global cooldown that blocks every
                // fetchFromNetwork call; UrlBeingProcessedError blocks only its host-plus-path
                // key, built the same way as in fetchFromNetwork.
                synchronized(manager.protectionState) {
                    if (apiError is ApiError.TooHighRateOfRequestsError ||
                        apiError is ApiError.InternalServerError
                    ) {
                        manager.protectionState.cooldown = manager.protectionState.createCooldownState(apiError)
                    }
                    if (apiError is ApiError.UrlBeingProcessedError) {
                        manager.protectionState.entries[components.host + (components.path ?: "")] =
                            manager.protectionState.createCooldownState(apiError)
                    }
                }
                return error
            }
        }
    }
}
