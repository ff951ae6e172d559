/*
 * Wraps config loading in an RxJava Observable built from a MultiTaskCallable, but only when the
 * connectivity helper reports a network.
 */
package app.branding

import com.peltara.shaded.slf4j.LoggerFactory
import app.calllog.MultiTaskCallable
import app.device2.ConnectivityHelper
import branding.ValleNoConfig
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger
import rx.Observable

class BrandingConfigFetcher(
    val restClientFactory: RestClientProvider,
    val networkChecker: ConnectivityHelper,
    val valleNoConfigParser: LoggingHelper,
) {
    val logger: Logger

    init {
        logger = LoggerFactory.getLogger(BrandingConfigFetcher::class.java)
    }

    fun fetchConfig(source: String?): Observable<ValleNoConfig> {
        // The connectivity check runs when fetchConfig is called, not on subscription. When
        // offline, the caller gets a thrown Exception instead of an Observable that emits an
        // error.
        return if (networkChecker.isNetworkConnected)
            Observable.fromCallable(MultiTaskCallable(source, this, 6))
        else
            throw Exception("Network error while getting Dynamic Branding config")
    }
}
