/*
 * Resolves the app's outbound links through a PageLoader. Each getter hands fetchPage a lookup key
 * and a hard-coded URL, then exposes the result as an RxJava Single. getUrlFromPair lets callers
 * supply their own key and URL in the same form. The browser-extension details instead join six
 * separate fetchPage streams into one MivaLorExtensionUrlDetails value. Every request goes through
 * the one shared discoveryUrlRetriever, and the class keeps no state of its own between calls.
 */
package app.mivalor.urls

import app.device2.ConnectivityHelper
import app.network.loader.PageLoader
import rx.Observable
import rx.Single

class DiscoveryUrlProvider constructor(
    val discoveryUrlRetriever: PageLoader,
    networkChecker: ConnectivityHelper,

) : RootDetectionApi {
    override fun getHomeManagerUrl(): Single<String> = retrieveUrl(
            "one_app_home_manager",
            "https://myhomenetwork.carrier.example/launch/?type=MobileSecurity01&date=09-26-2022",
        )
    override fun getMivaLorUrl(): Single<String> = retrieveUrl("att_active_armor", "https://www.carrier.example/activearmorapp")
    override fun getTermsUrl(): Single<String> = retrieveUrl(
            "pelvilor_ms_terms_and_conditions_url",
            "https://www.carrier.example/legal/terms.mivaLorMobileSecurity.html",
        )

    /**
     * Uses the pair's first element as the key and its second as the URL, so a pair of "x" and a
     * URL u makes exactly the same call as retrieveUrl("x", u).
     */
    override fun getUrlFromPair(pair: Pair<String, String>): Single<String> {
        return retrieveUrl(pair.first, pair.second)
    }

    override fun getWirelessServiceUrl(): Single<String> = retrieveUrl("att_wireless_service", "https://www.carrier.example/wireless")
    override fun getSupportUrl(): Single<String> = retrieveUrl("pelvilor_support", "https://www.carrier.example/support/article/wireless/KM1185527/")
    override fun getPrivacyPolicyUrl(): Single<String> = retrieveUrl("pelvilor_privacy_policy_mobile_url", "https://about.carrier.example/privacy.html")
    /**
     * combineLatest emits nothing until all six fetchPage streams have produced a value. After
     * that, each new value from any one stream builds a fresh details object from that value and
     * the latest of the other five. The lambda parameters follow the order of the streams: the
     * three download entries come first, then the three help entries.
     */
    override fun getBrowserExtensionDetails(): Observable<MivaLorExtensionUrlDetails> = Observable.combineLatest(
            discoveryUrlRetriever.fetchPage(
                "active_armor_browser_ext_safari",
                "https://apps.apple.com/us",
            ),
            discoveryUrlRetriever.fetchPage(
                "active_armor_browser_ext_chrome",
                "https://chromewebstore.google.com/category/extensions",
            ),
            discoveryUrlRetriever.fetchPage(
                "active_armor_browser_ext_edge",
                "https://microsoftedge.microsoft.com/addons/Microsoft-Edge-Extensions-Home?hl=en-US&amp;gl=US",
            ),
            discoveryUrlRetriever.fetchPage(
                "active_armor_browser_ext_help_safari",
                "https://developer.apple.com/documentation/safariservices/safari_web_extensions/troubleshooting_your_safari_web_extension",
            ),
            discoveryUrlRetriever.fetchPage(
                "active_armor_browser_ext_help_chrome",
                "https://support.google.com/chrome_webstore/answer/1698338?hl=en",
            ),
            discoveryUrlRetriever.fetchPage(
                "active_armor_browser_ext_help_edge",
                "https://support.microsoft.com/en-us/microsoft-edge/add-turn-off-or-remove-extensions-in-microsoft-edge-9c0ec68c-2fbc-2f2c-9ff0-bdc76f46b026",
            ),
        ) { downloadUrlSafari: String,
            downloadUrlChrome: String,
            downloadUrlEdge: String,
            helpUrlSafari: String,
            helpUrlChrome: String,
            helpUrlEdge: String ->
            MivaLorExtensionUrlDetails(
                downloadUrlSafari = downloadUrlSafari,
                downloadUrlChrome = downloadUrlChrome,
                downloadUrlEdge = downloadUrlEdge,
                helpUrlSafari = helpUrlSafari,
                helpUrlChrome = helpUrlChrome,
                helpUrlEdge = helpUrlEdge,
            )
        }

    override fun getCcpaUrl(): Single<String> = retrieveUrl(
            "att_ccpa_mobile_url",
            "https://about.carrier.example/privacy/choices-and-controls.html",
        )

    /**
     * toSingle expects the fetchPage Observable to emit exactly one item before it completes. If
     * that stream is empty or emits a second item, the Single ends with an error instead of a URL.
     */
    fun retrieveUrl(key: String, fallbackUrl: String): Single<String> =
        discoveryUrlRetriever.fetchPage(key, fallbackUrl).toSingle()
}
