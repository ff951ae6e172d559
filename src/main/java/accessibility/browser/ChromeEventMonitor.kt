/*
 * Watches accessibility events from the com.android.chrome package, reads the address the browser
 * toolbar shows, and sends it to the reputation handler, then drives the overlay icon, the network
 * state and the block page from the answer. onAccessibilityEvent first updates the foreground flag
 * and the icon, then analyzeEvent launches a coroutine on the monitor's own scope. That coroutine
 * picks a URL from the node tree, decides whether it needs a new lookup, and feeds the handler's
 * callback results into a state flow. The returned flow emits until the reputation leaves the
 * pending and checking states. Fields such as lastUrl, lastBlockedUrl, networkState,
 * retryDeadline, iconVisibility, isShoppingSite and pendingShopUrl carry state from one event to
 * the next and are written both by the coroutine and by the response callback.
 */
package accessibility.browser

import android.os.RemoteException
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.common.AppSettings
import app.error.MivonixHandler
import app.error.MivonixRecord
import app.error.ProvisioningView
import app.error.ReputationRequestData
import app.error.info.ErrorInfo
import app.flow3.collectIn
import logging.Logger2
import app.parcel.ResponsePayload
import app.permissions.EventTracker
import app.pool.UrlPatterns
import app.rating.ShoppingRating
import app.result.Outcome
import app.result.ResourceState
import app.scan.model.ThreatVerdict
import bradarix.PageState
import bradarix.ProtectionAnalysisData
import bradarix.SiteState
import bradarix.UrlReputation
import bradarix.Verdict
import bradarix.Visibility
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import taskinfo.TaskInfo
import taskinfo.TaskInfoListener
import java.net.HttpURLConnection
import java.net.URL

class ChromeEventMonitor @JvmOverloads constructor(
    private val settings: ProvisioningView,
    private val loader: MivonixHandler,
    private val overlayView: ChromeViewListener,
    private val connectivity: AppSettings,
    private val sessionStore: EventTracker,
    private val clock: MivonixRecord,
    private val shoppingSiteChecker: UrlMatcher,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : TaskInfoListener {
    companion object {
        /**
         * Matches the double quote, pipe, braces, brackets and parentheses. These are
         * percent-encoded only for the UrlPatterns check, while the unencoded text is still what
         * is shown and looked up.
         */
        private val unsafeCharPattern = Regex("[\"|{}\\[\\]()]")

        /**
         * An error wins over every other field. Otherwise the site state is null when
         * isShoppingSite is null, IdleState when it is false, and ShoppingSiteState when it is
         * true with a rating. For example, isShoppingSite = true with shoppingRating = null logs a
         * message and falls back to IdleState.
         */
        private fun buildReputationResult(
            url: String,
            token: String?,
            shoppingRating: ShoppingRating?,
            isShoppingSite: Boolean?,
            isWellKnownBank: Boolean?,
            threatVerdict: ThreatVerdict?,
            errorInfo: ErrorInfo?
        ): ResourceState<ProtectionAnalysisData, ErrorInfo> =
            if (errorInfo != null) {
                ResourceState.ErrorState(errorInfo)
            } else {
                val siteState: SiteState? = if (isShoppingSite != null) {
                    if (isShoppingSite) {
                        if (shoppingRating != null) {
                            SiteState.ShoppingSiteState(shoppingRating)
                        } else {
                            Logger2.d(
                                "E",
                                "ChromeUrlEventHandler",
                                "Shopping site rating is null, but had shopping site flag",
                            )
                            SiteState.IdleState
                        }
                    } else {
                        SiteState.IdleState
                    }
                } else {
                    null
                }
                // A null threat verdict stays null, and UNDETECTED and UNKNOWN share one verdict.
                val verdict = when (threatVerdict) {
                    null -> null
                    ThreatVerdict.KNOWN_CLEAN -> Verdict.BankingVerdict
                    ThreatVerdict.MALICIOUS -> Verdict.SafeVerdict
                    ThreatVerdict.PU -> Verdict.ShoppingVerdict
                    ThreatVerdict.UNDETECTED, ThreatVerdict.UNKNOWN -> Verdict.SuspiciousVerdict
                }
                // The token is the response's transactionId, and url is the displayed URL without
                // any added scheme.
                ResourceState.SuccessState(ProtectionAnalysisData(url, verdict, isWellKnownBank, siteState, token))
            }

        /**
         * Makes a blocking request and returns true only for an HTTP 200 response code. Any
         * exception gives false, including a malformed URL, an I/O failure or a failed cast, and
         * so does any other status code.
         */
        private fun isUrlReachable(urlString: String): Boolean {
            return try {
                // The connection is wrapped by Firebase Performance URL instrumentation before it
                // is cast to HttpURLConnection.
                val connection = FirebasePerfUrlConnection.instrument(URL(urlString).openConnection()) as HttpURLConnection
                connection.connect()
                connection.responseCode == HttpURLConnection.HTTP_OK
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Implements Function1 so it can be passed directly as the transform to Regex.replace. Each of
     * the eight characters matched by unsafeCharPattern maps to its standard percent code.
     */
    private object PercentEncoder : Function1<MatchResult, CharSequence> {
        override fun invoke(matchResult: MatchResult): CharSequence {
            return when (matchResult.value) {
                "\"" -> "%22"
                "|" -> "%7C"
                "{" -> "%7B"
                "}" -> "%7D"
                "[" -> "%5B"
                "]" -> "%5D"
                "(" -> "%28"
                ")" -> "%29"
                else -> matchResult.value
            }
        }
    }

    /**
     * Refreshed from settings.isAvailable() on every event, from any package.
     */
    private var isChromeForeground = false
    /**
     * The last URL sent for a lookup. When the same URL is seen again, no new request is made
     * unless the state-based retry rules allow one.
     */
    private var lastUrl = ""
    /**
     * The URL that last got a block page. Seeing it again always forces a new lookup.
     */
    private var lastBlockedUrl = ""
    /**
     * The last state passed to the overlay. When the URL is unchanged, it decides whether a repeat
     * lookup is allowed.
     */
    private var networkState = PageState.EMPTY_STATE
    /**
     * Armed by setNetworkState when the state becomes UNKNOWN.
     */
    private var retryDeadline = 0L
    /**
     * Mirrors what was last sent to overlayView.setIconVisibility, so the show and hide checks
     * compare against it.
     */
    private var iconVisibility = Visibility.HIDDEN
    /**
     * Reset for each accepted URL and set from shoppingSiteChecker. The response callback reads it
     * at the time the response arrives.
     */
    private var isShoppingSite = false
    private val scope = CoroutineScope(dispatcher)

    /**
     * Holds the latest shopping URL, so each event showing it forces a new lookup. It is cleared
     * only when a Success response arrives while isShoppingSite is false.
     */
    private var pendingShopUrl = ""

    /**
     * Events with no source package are dropped. When the foreground flag is false, the icon is
     * hidden whatever package sent the event. Only com.android.chrome events go on to be shown and
     * analysed.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?, taskInfo: TaskInfo?) {
        if (event == null || event.packageName == null) return
        isChromeForeground = settings.isAvailable()
        overlayView.setChromeForeground(isChromeForeground)
        if (iconVisibility == Visibility.VISIBLE && !isChromeForeground) {
            overlayView.setIconVisibility(Visibility.HIDDEN)
            iconVisibility = Visibility.HIDDEN
        }
        if (event.packageName != "com.android.chrome") return
        if (iconVisibility == Visibility.HIDDEN && isChromeForeground &&
            event.className.toString().contains("ChromeTabbedActivity", false)) {
            overlayView.setIconVisibility(Visibility.VISIBLE)
            iconVisibility = Visibility.VISIBLE
        }
        // Runs the URL analysis for every event from the browser package, including those that
        // just showed the icon.
        analyzeEvent(event).collectIn()
    }

    /**
     * Setting UNKNOWN arms a retry window of 10000 on the clock's timestamp. For example, a
     * timestamp of 50000 sets retryDeadline to 60000, so the same URL is requested again only on
     * an event after 60000.
     */
    private fun setNetworkState(newState: PageState) {
        if (newState == PageState.UNKNOWN) {
            retryDeadline = clock.getTimestamp() + 10000L
        }
        overlayView.updateNetworkState(newState)
        networkState = newState
    }

    /**
     * Returns an immediate FailedReputation for another package or a missing source. Otherwise it
     * returns a state flow that starts at PendingReputation and is filled by the launched
     * coroutine. transformWhile emits each value, including the first one that is neither pending
     * nor checking, and then stops. Because it is a StateFlow, quick successive values can be
     * merged.
     */
    private fun analyzeEvent(event: AccessibilityEvent): Flow<UrlReputation> {
        return if (event.packageName != "com.android.chrome") {
            flowOf(UrlReputation.FailedReputation)
        } else {
            val parentInfo = event.source ?: return flowOf(UrlReputation.FailedReputation)
            val reputationState = MutableStateFlow<UrlReputation>(UrlReputation.PendingReputation)
            scope.launch {
                // Starts with no URL and the current icon visibility. A null url at the end means
                // no lookup is made for this event.
                var result = AnalyzeEventResult(null, iconVisibility)
                // A visible tab switcher hides the icon only when the icon is showing, while a
                // modal dialog container hides it in any state.
                if (iconVisibility == Visibility.VISIBLE && parentInfo.findAccessibilityNodeInfosByViewId("com.android.chrome:id/tab_switcher_toolbar").isNotEmpty()) {
                    result = result.copy(newIconVisibility = Visibility.HIDDEN)
                } else if (parentInfo.findAccessibilityNodeInfosByViewId("com.android.chrome:id/tab_modal_dialog_container").isNotEmpty()) {
                    result = result.copy(newIconVisibility = Visibility.HIDDEN)
                } else {
                    val urlBarNodes = parentInfo.findAccessibilityNodeInfosByViewId("com.android.chrome:id/url_bar")
                    val originNodes = parentInfo.findAccessibilityNodeInfosByViewId("com.android.chrome:id/origin")
                    // Origin nodes come first, so firstOrNull prefers the origin view over
                    // url_bar.
                    val urlNodes = originNodes + urlBarNodes
                    if (urlNodes.isNotEmpty()) {
                        val urlNode = urlNodes.firstOrNull()
                        val url = urlNode?.text.toString()
                        // The URL is accepted only if its percent-encoded form fully matches
                        // UrlPatterns.pattern and the node is not focused. A focused node, as
                        // while the address is being typed, falls through and hides the icon.
                        if (UrlPatterns.pattern.matcher(unsafeCharPattern.replace(url, PercentEncoder)).matches() && urlNode?.isFocused == false) {
                            result = result.copy(newIconVisibility = Visibility.VISIBLE)
                            isShoppingSite = false

                            if (shoppingSiteChecker.isShoppingSite(url)) {
                                isShoppingSite = true
                                pendingShopUrl = url
                            }
                            // A lookup is forced when the URL changed, when it was the last
                            // blocked URL, or when it is the pending shopping URL.
                            if (url != lastUrl || url == lastBlockedUrl || url == pendingShopUrl) {
                                result = result.copy(url = url)
                            } else {
                                // For a repeated URL, the previous state decides. NO_RESPONSE or
                                // NO_INTERNET_CONNECTION while connected retries at once, UNKNOWN
                                // retries only after retryDeadline, and every other state skips
                                // the lookup. For example, with UNKNOWN and a deadline of 60000, a
                                // timestamp of 55000 gives null and 61000 gives the URL.
                                val oldState = networkState
                                val oldRetryDeadline = retryDeadline
                                if ((oldState != PageState.NO_RESPONSE || !connectivity.isConnected())) {
                                    if ((oldState != PageState.NO_INTERNET_CONNECTION || !connectivity.isConnected())) {
                                        if (oldState == PageState.UNKNOWN) {
                                            result = result.copy(url = if (clock.getTimestamp() > oldRetryDeadline) url else null)
                                        } else {
                                            result = result.copy(url = null)
                                        }
                                    } else {
                                        result = result.copy(url = url)
                                    }
                                } else {
                                    result = result.copy(url = url)
                                }
                            }
                        } else {
                            result = result.copy(newIconVisibility = Visibility.HIDDEN)
                        }
                    } else {
                        // With no URL nodes in the source, only ProgressBar events are inspected.
                        // They search the whole window root for a dialog showing a URL, and only
                        // when the root has no url_bar node.
                        val window = parentInfo.window
                        val root = window?.root
                        if (event.className == "android.widget.ProgressBar" && root != null) {
                            val urlBar = root.findAccessibilityNodeInfosByViewId("com.android.chrome:id/url_bar")
                            if (urlBar != null) {
                                if (urlBar.isEmpty()) {
                                    result = result.copy(url = findBlockingDialogText(root))
                                }
                            }
                        }
                    }
                }
                // Applied on every run, even when the visibility did not change.
                overlayView.setIconVisibility(result.newIconVisibility)
                iconVisibility = result.newIconVisibility

                val currentUrl = result.url
                // lastUrl is updated before the request is sent. The response code compares
                // currentUrl with lastUrl to tell whether a newer URL has replaced it since.
                if (currentUrl != null) {
                    overlayView.showUrl(currentUrl)
                    lastUrl = currentUrl
                    // One status flow per lookup. It stays LoadingState until the callback writes
                    // an error or a built result.
                    val reputationStatus = MutableStateFlow<ResourceState<ProtectionAnalysisData, ErrorInfo>>(ResourceState.LoadingState())
                    setNetworkState(PageState.LOADING)

                    // Ensure that the URL has a valid protocol.
                    val resolvedUrl = if (!currentUrl.startsWith("http://", false) && !currentUrl.startsWith("https://", false)) {
                        "https://$currentUrl"
                    } else {
                        currentUrl
                    }
                    // resolvedUrl goes to the handler and to the reachability probe. currentUrl is
                    // what is shown, stored in lastUrl and reported in the reputation.
                    loader.handle(ReputationRequestData(resolvedUrl, false,
                        object : gp0.a_2<Outcome<ResponsePayload?>>() {
                            // Does nothing, so the status is set only by onNext or onError.
                            override fun onComplete() {
                            }

                            // Marks the page NO_RESPONSE and ends the wait with an error that
                            // carries the throwable's message.
                            override fun onError(throwable: Throwable) {
                                setNetworkState(PageState.NO_RESPONSE)
                                reputationStatus.value = ResourceState.ErrorState(ErrorInfo.ErrorResult(null, "onError: " + throwable.message))
                            }

                            // A Success outcome is mapped from its status number to a page state,
                            // and any other outcome gives NO_RESPONSE. RemoteException is turned
                            // into an error state, and this.dispose() runs after every onNext,
                            // even when an exception is thrown.
                            override fun onNext(next: Outcome<ResponsePayload?>) {
                                try {
                                    try {
                                        if (next is Outcome.Success) {
                                            val value = next.data
                                            // A null payload or status gives null, which falls
                                            // through to NO_RESPONSE.
                                            val byteValue = value?.status?.toInt()
                                            val newState: PageState = when {
                                                // Statuses 4 and 6 trigger the blocking probe: an
                                                // HTTP 200 gives SAFE_SITE, and anything else gives
                                                // UNKNOWN, which arms the retry window.
                                                byteValue == 4 || byteValue == 6 -> {
                                                    if (isUrlReachable(resolvedUrl)) {
                                                        PageState.SAFE_SITE
                                                    } else {
                                                        PageState.UNKNOWN
                                                    }
                                                }
                                                byteValue == 7 -> {
                                                    PageState.SAFE_BANK
                                                }
                                                byteValue == 8 -> {
                                                    // For status 8 with SHOPPING_RATING_1 and no
                                                    // shopping flag, the block page is shown for lastUrl
                                                    // rather than currentUrl, and the icon is hidden.
                                                    if (value?.shoppingRating == ShoppingRating.SHOPPING_RATING_1 &&
                                                        !isShoppingSite
                                                    ) {
                                                        overlayView.showBlockPage(lastUrl)
                                                        lastBlockedUrl = lastUrl
                                                        overlayView.setIconVisibility(Visibility.HIDDEN)
                                                        iconVisibility = Visibility.HIDDEN
                                                    }
                                                    PageState.SHOPPING_SITE
                                                }
                                                byteValue == 1 -> {
                                                    PageState.NO_RESPONSE
                                                }
                                                // Status 3 only acts if this is still the latest
                                                // URL. Otherwise the current state is kept
                                                // unchanged. The block page is skipped for
                                                // shopping-flagged URLs, but the state still becomes
                                                // ON_BLOCK_PAGE.
                                                byteValue == 3 -> {
                                                    if (currentUrl == lastUrl) {
                                                        if (!isShoppingSite) {
                                                            overlayView.showBlockPage(currentUrl)
                                                            lastBlockedUrl = currentUrl
                                                            overlayView.setIconVisibility(Visibility.HIDDEN)
                                                            iconVisibility = Visibility.HIDDEN
                                                        }
                                                        PageState.ON_BLOCK_PAGE
                                                    } else {
                                                        networkState
                                                    }
                                                }
                                                // Both results here allow a later repeat lookup:
                                                // UNKNOWN after the deadline, and
                                                // NO_INTERNET_CONNECTION once connectivity returns.
                                                byteValue == 9 -> {
                                                    if (connectivity.isConnected()) {
                                                        PageState.UNKNOWN
                                                    } else {
                                                        PageState.NO_INTERNET_CONNECTION
                                                    }
                                                }
                                                else -> PageState.NO_RESPONSE
                                            }
                                            // The reputation result is built from the payload
                                            // alone, regardless of the page state chosen above.
                                            reputationStatus.value = buildReputationResult(
                                                currentUrl,
                                                value?.transactionId,
                                                value?.shoppingRating,
                                                value?.isShoppingSite,
                                                value?.isBankingSite,
                                                value?.threatVerdict,
                                                value?.error,
                                            )
                                            // When the latest URL is flagged as shopping,
                                            // SAFE_BANK becomes WHITELISTED_BANK, SHOPPING_SITE
                                            // becomes WHITELISTED_SHOP, and every other state
                                            // becomes WHITELISTED_REGULAR. In that case the
                                            // UNKNOWN retry window is not armed.
                                            var pageState = newState
                                            if (isShoppingSite) {
                                                pageState = if (newState == PageState.SAFE_BANK) {
                                                    PageState.WHITELISTED_BANK
                                                } else if (newState == PageState.SHOPPING_SITE) {
                                                    PageState.WHITELISTED_SHOP
                                                } else {
                                                    PageState.WHITELISTED_REGULAR
                                                }
                                            }

                                            setNetworkState(pageState)
                                            if (!isShoppingSite) {
                                                pendingShopUrl = ""
                                            }
                                        } else {
                                            // Any non-Success outcome is treated as no response.
                                            setNetworkState(PageState.NO_RESPONSE)
                                            reputationStatus.value = ResourceState.ErrorState(ErrorInfo.ErrorResult(null, "Unhandled error"))
                                        }
                                    } catch (e: RemoteException) {
                                        setNetworkState(PageState.NO_RESPONSE)
                                        reputationStatus.value = ResourceState.ErrorState(ErrorInfo.ErrorResult(null, "Exception: " + e.message))
                                    }
                                } finally {
                                    this.dispose()
                                }
                            }
                        }
                    ))
                    // Suspends the coroutine until the status leaves LoadingState, so the wait
                    // lasts as long as the handler sends no callback.
                    reputationStatus.transformWhile { value ->
                        emit(value)
                        value is ResourceState.LoadingState
                    }.collect { value ->
                        reputationState.value = if (value is ResourceState.LoadingState) {
                            // While loading, subscribers see CheckingReputation for the displayed
                            // URL.
                            UrlReputation.CheckingReputation(currentUrl)
                        } else {
                            UrlReputation.CompleteReputation(currentUrl, value)
                        }
                    }
                } else {
                    // With no URL to look up, the returned flow gets a terminal value and
                    // completes.
                    reputationState.value = UrlReputation.FailedReputation
                }
            }
            reputationState.transformWhile { value ->
                emit(value)
                value is UrlReputation.PendingReputation || value is UrlReputation.CheckingReputation
            }
        }
    }

    // Searches the node tree for a dialog and returns the URL text it shows, if it differs from the last URL.
    private fun findBlockingDialogText(root: AccessibilityNodeInfo): String? {
        // Searches depth-first. The first child whose class is android.app.Dialog ends the search,
        // whether or not its text is accepted. The text is read from child 0, then child 0, then
        // child 1, and it must fully match UrlPatterns.pattern and differ from lastUrl. Any
        // exception along that path gives null.
        val childCount = root.childCount
        for (i in 0 until childCount) {
            if (root.getChild(i)?.className == "android.app.Dialog") {
                return try {
                    val token = root.getChild(i)?.getChild(0)?.getChild(0)?.getChild(1)?.text?.toString() ?: ""
                    if (UrlPatterns.pattern.matcher(token).matches() && token != lastUrl) token else null
                } catch (e: Exception) {
                    null
                }
            }
            // Children that are not dialogs are searched recursively only when they have children,
            // and the first non-null result is returned.
            val child = root.getChild(i)
            if (child != null && child.childCount > 0) {
                val nestedText = findBlockingDialogText(child)
                if (nestedText != null) {
                    return nestedText
                }
            }
        }
        return null
    }

    /**
     * Carries the outcome of node inspection: the URL to look up, or null for none, and the icon
     * visibility to apply.
     */
    data class AnalyzeEventResult(val url: String?, val newIconVisibility: Visibility)
}
