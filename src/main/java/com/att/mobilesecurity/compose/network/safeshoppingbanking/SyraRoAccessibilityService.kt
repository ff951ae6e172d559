/*
 * Watches accessibility events, mostly from Chrome, to decide whether a web page is on screen,
 * start a safety check of its URL, and follow Chrome permission prompts and the service's own
 * permission state. onAccessibilityEvent filters each event and runs it on a background coroutine
 * through ProcessEventInBackground; that task and the other task classes get this service instance
 * and call its internal methods. Results go out through flows and an Rx BehaviorSubject kept in
 * the companion object, so they are shared across instances, and onDestroy resets them.
 * Dependencies are injected in onCreate, which must run before any method that reads the lateinit
 * fields.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import alerts.UrlCharEscaper
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Rect
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.account4.SafetyLabel
import com.peltara.shaded.slf4j.LoggerFactory
import app.notification2.NotificationAction
import app.notification2.NotificationController
import app.notification2.SafeBrowsingNotificationType
import app.di.components.ServiceLocator
import app.pool.UrlPatterns
import app.safebrowsing5.UrlEventFilter
import app.safebrowsing6.RecentUrlCache
import app.ralvevex.permission.ChromeUrlConstants.DELIMITER_PATTERN
import app.ralvevex.permission.SafeBrowsingStatus
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.ChromePageAnalysis
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.PERMISSION_PACKAGE_NAMES
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.analyzePage
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.extractHost
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.findNodeByViewId
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.hasInteractiveDescendant
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.hasSearchNode
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.isIncognitoPage
import com.att.mobilesecurity.compose.network.safeshoppingbanking.ChromeScreenAnalyzer.isSearchOrUrlBar
import com.peltara.net.UrlEvent
import com.peltara.shaded.slf4j.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import rx.Observable
import rx.subjects.BehaviorSubject

class SyraRoAccessibilityService : AccessibilityService() {
    // Uncaught coroutine exceptions are swallowed so they don't crash the service
    private val serviceScope = CoroutineScope(Job() + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> })

    /**
     * Resolved from ServiceLocator only on first access, which is the inject call in onCreate.
     */
    private val component: SyraRoComponent by lazy {
        ServiceLocator.get(SyraRoComponent::class.java)
    }

    @Inject
    lateinit var userActionIgnoringCache: RecentUrlCache
    @Inject
    lateinit var safeBrowsingWhitelistProvider: UrlEventFilter
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var safeBrowsingPushIntentGenerator: NotificationAction

    @Inject
    lateinit var accessibilityAndOverlayPermissionHelper: SafeBrowsingStatus

    @Inject
    lateinit var safeBrowsingNotificationManager: NotificationController

    /**
     * Everything here is static, so other classes can read it without a service reference and it
     * outlives any one instance. Only analysisInProgress and lastAnalyzedUrl are guarded, by the
     * class lock. The other plain vars are read and written from coroutines without a lock.
     */
    companion object {
        /**
         * Visible to the rest of the module. In this class it is set only in analyzeUrl and
         * cleared only in onDestroy, both under the class lock.
         */
        internal var analysisInProgress = false
        private var lastAnalyzedUrl: String? = null
        private var wasPermissionDialogVisible = false
        /**
         * Counts permission-related events. Example: the first matching event takes it to 1 and
         * changes nothing; the second takes it to 2, reaches the threshold and marks the dialog
         * visible. It goes back to 0 only when a tracked dialog is found closed or the service is
         * destroyed.
         */
        private var permissionDialogCheckCount = 0
        private const val PERMISSION_DIALOG_CONFIRMATION_THRESHOLD = 2
        private var lastKnownChromeWindowId: Int? = null

        /**
         * Null until the first analysis result is published. Writable within the module so the
         * analysis tasks can post into it.
         */
        internal val _lastAnalysisResult = MutableStateFlow<SiteCheckState?>(null)
        @JvmField
        val lastAnalysisResult: StateFlow<SiteCheckState?> = _lastAnalysisResult.asStateFlow()

        private val _accessibilityServiceActive = MutableStateFlow(false)
        val accessibilityServiceActive: StateFlow<Boolean> = _accessibilityServiceActive.asStateFlow()

        internal val _isChromeVisible = MutableStateFlow(false)
        @JvmField
        val isChromeVisible: StateFlow<Boolean> = _isChromeVisible.asStateFlow()

        /**
         * Each pair holds whether this accessibility service is enabled (first) and whether
         * overlays may be drawn (second). There is no initial value, so subscribers get nothing
         * until updatePermissionState runs, and then the latest pair on subscribe.
         */
        private val _permissionState = BehaviorSubject.create<Pair<Boolean, Boolean>>()
        @JvmField
        val permissionState: Observable<Pair<Boolean, Boolean>> = _permissionState.asObservable()

        private val _isPermissionDialogVisible = MutableStateFlow(false)
        @JvmField
        val isPermissionDialogVisible: StateFlow<Boolean> = _isPermissionDialogVisible.asStateFlow()

        val logger: Logger = LoggerFactory.getLogger(SyraRoAccessibilityService::class.java.name)
    }

    /**
     * Either answers at once for a recently checked URL, or starts a single background
     * AnalyzeUrlTask. A URL that arrives while another analysis runs is dropped, not queued; it is
     * analysed only if a later event delivers it again.
     */
    internal fun analyzeUrl(url: String) {
        if (userActionIgnoringCache.wasRecentlyChecked(url)) {
            val host = extractHost(url)
            // Publishes a finished state with the host and an unknown label. It returns before the
            // lock, so it touches neither analysisInProgress nor lastAnalyzedUrl.
            _lastAnalysisResult.value = SiteCheckState.Complete(host, SafetyLabel.UnknownLabel.INSTANCE, null, false, true)
            return
        }

        // The check and the set happen in one locked block, so two threads cannot both start an
        // analysis. Rejecting url == lastAnalyzedUrl stops repeated content events for the same
        // page from starting it again. The URL stays blocked until a different URL is analysed or
        // onDestroy clears it.
        synchronized(SyraRoAccessibilityService::class.java) {
            if (analysisInProgress || url == lastAnalyzedUrl) return
            analysisInProgress = true
            lastAnalyzedUrl = url
        }

        val event = UrlEvent.create(url, url)

        serviceScope.launch {
            AnalyzeUrlTask(url, this@SyraRoAccessibilityService, event).run()
        }
    }

    /**
     * Looks for a clickable, enabled node under any of four Chrome icon ids. Finding one changes
     * no state. When none is found but a dialog is marked visible, it re-checks the screen and
     * clears the dialog state once the dialog is gone. Exceptions are logged, not thrown.
     */
    internal suspend fun checkForPermissionTriggers(root: AccessibilityNodeInfo) = withContext(Dispatchers.Default) {
        try {
            var hasPermissionTrigger = false

            val permissionIcons = listOf(
                "com.android.chrome:id/camera_button",
                "com.android.chrome:id/mic_button",
                "com.android.chrome:id/location_button",
                "com.android.chrome:id/notification_button"
            )

            for (iconId in permissionIcons) {
                // A timeout yields null, which becomes an empty list, so that id is treated as
                // absent.
                val iconNodes = withTimeoutOrNull(500L) {
                    root.findAccessibilityNodeInfosByViewId(iconId)
                } ?: emptyList()

                for (node in iconNodes) {
                    if (node.isClickable && node.isEnabled) {
                        hasPermissionTrigger = true
                    }
                }
            }

            if (!hasPermissionTrigger && wasPermissionDialogVisible) {
                val stillVisible = detectActivePermissionDialog(root)
                if (!stillVisible) {
                    _isPermissionDialogVisible.value = false
                    wasPermissionDialogVisible = false
                    permissionDialogCheckCount = 0
                }
            }
        } catch (e: Exception) {
            logger.error("Error checking permission triggers", e)
        }
    }


    /**
     * Runs CheckWebsiteAnalysis, called as a function, on the default dispatcher.
     */
    internal suspend fun checkWebsiteAndUpdateAnalysis(root: AccessibilityNodeInfo, isWebsiteOpen: Boolean) = withContext(Dispatchers.Default) {
        CheckWebsiteAnalysis(this@SyraRoAccessibilityService, root, isWebsiteOpen)()
    }


    private suspend fun detectActivePermissionDialog(root: AccessibilityNodeInfo): Boolean {
        return withContext(Dispatchers.Default) { DetectActivePermissionDialog(this@SyraRoAccessibilityService, root)() }
    }


    private suspend fun detectChromePermissionDialog(event: AccessibilityEvent): Boolean {
        return withContext(Dispatchers.Default) { ChromeDialogCheck(this@SyraRoAccessibilityService, event)() }
    }


    /**
     * Three cases. A permission-related event moves the counter toward the threshold. A Chrome
     * event while a dialog is tracked closes it and resets the counter. Any other Chrome event
     * records the window id and clears a visible flag that was not set through
     * wasPermissionDialogVisible. Events from other packages that fail the dialog check change
     * nothing.
     */
    internal suspend fun handleChromePermissionDialog(event: AccessibilityEvent) {
        val eventWindowId = event.windowId
        val packageName = event.packageName?.toString()

        // A null packageName is not in the set. Because of short-circuiting,
        // detectChromePermissionDialog runs only for packages outside this set.
        val isPermissionRelated = packageName in (PERMISSION_PACKAGE_NAMES + "com.google.android.permissioncontroller")

        if (isPermissionRelated || detectChromePermissionDialog(event)) {
            permissionDialogCheckCount++
            if (permissionDialogCheckCount >= PERMISSION_DIALOG_CONFIRMATION_THRESHOLD && !wasPermissionDialogVisible) {
                _isPermissionDialogVisible.value = true
                wasPermissionDialogVisible = true
            }
        } else if (packageName == "com.android.chrome" && wasPermissionDialogVisible) {
            _isPermissionDialogVisible.value = false
            wasPermissionDialogVisible = false
            permissionDialogCheckCount = 0
            lastKnownChromeWindowId = eventWindowId
        } else if (packageName == "com.android.chrome") {
            lastKnownChromeWindowId = eventWindowId
            if (!wasPermissionDialogVisible && _isPermissionDialogVisible.value) {
                _isPermissionDialogVisible.value = false
            }
        }
    }


    /**
     * Caps each event's processing at one second and logs a warning when the cap ends it.
     */
    private suspend fun processEventInBackground(event: AccessibilityEvent) = withContext(Dispatchers.Default) {
        withTimeoutOrNull(1000L) {
            ProcessEventInBackground(this@SyraRoAccessibilityService, event).run()
        } ?: run {
            logger.warn("Event processing timed out")
        }
    }


    /**
     * True only for the three window event types. Clicks, focus and text changes never trigger a
     * website status check.
     */
    internal fun shouldCheckWebsiteStatus(eventType: Int): Boolean {
        return eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ||
                eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED ||
                eventType == AccessibilityEvent.TYPE_WINDOWS_CHANGED
    }

    /**
     * A URL counts as valid when it fully matches the all-URL pattern, when the URL bar has focus,
     * or when it is the block page. It proceeds only if a website is also open.
     */
    internal fun shouldProceed(urlBarNode: AccessibilityNodeInfo, url: String, isWebsiteOpen: Boolean): Boolean {
        // Each delimiter match is rewritten by UrlCharEscaper before the whole string is matched
        // against the pattern.
        val matches = UrlPatterns.mAllUrlPattern.matcher(DELIMITER_PATTERN.replace(url, UrlCharEscaper)).matches()
        val isValidUrl = matches || urlBarNode.isFocused || url.contains("block_page_directory/block_page.html")

        // The SDK core whose initialization was also required here (app.core.SecuritySdkImpl) is
        // not in the build; the analysis asks the URL rating client, which answers an error itself
        // while it has no backend.
        return isValidUrl && isWebsiteOpen
    }


    /**
     * Runs four probes in turn, joined by elvis operators. Each returns a ChromePageAnalysis or
     * null, the first non-null one wins, and a probe that throws logs the error and falls through
     * to the next. The result counts as an open web page only when it is not a launcher page and
     * is a web page. That value, or false for a null root, is published to _isChromeVisible.
     */
    internal fun isWebsiteOpen(root: AccessibilityNodeInfo?): Boolean {
        if (root == null) {
            _isChromeVisible.value = false
            return false
        }

        val result = try {
            // Check if search box elements exist and are focused
            val urlBar = findNodeByViewId(root, "url_bar")
            val searchBox = findNodeByViewId(root, "search_box_text")
            val omniboxTextField = findNodeByViewId(root, "omnibox_text_field")

            // While the user types into any of the three bars, the result is neither launcher nor
            // web page, so the method returns false and no site is checked mid-typing.
            if ((urlBar?.isFocused == true) ||
                (searchBox?.isFocused == true) ||
                (omniboxTextField?.isFocused == true)) {
                // Indicates that user is interacting with the search bar
                ChromePageAnalysis(isLauncherPage = false, isWebPage = false)
            } else {
                null
            }
        } catch (e: Exception) {
            ChromeScreenAnalyzer.logger.error("Error checking search bar focus", e)
            null
        } ?: try {
            // Check for launcher page indicators
            val urlBarNode = findNodeByViewId(root, "url_bar")
            val urlText = urlBarNode?.text?.toString()

            // Google search results - NOT launcher page
            if (urlText != null && (
                        urlText.contains("/search?") ||
                                urlText.contains("google.com/search") ||
                                (urlText.contains("q=") && urlText.contains("&")) ||
                                urlText.contains("gs_lcrp="))) {
                null
            } else {
                // A launcher page needs both launcher-looking bar text and a launcher UI element.
                // If the text is null, only the incognito check can still mark it a launcher page.
                var hasLauncherUi = false
                if (urlText != null) {
                    val trimmedText = urlText.trim()
                    val hasLauncherIndicator =
                        trimmedText.isEmpty() || // Empty text indicates it's launcher page in chrome. In other apps or web view will have some url.
                                trimmedText.contains("chrome://") ||
                                trimmedText.contains("about:") ||
                                trimmedText == "New Tab" ||
                                // Check if it's a search/url bar that's not result
                                isSearchOrUrlBar(trimmedText)
                    if (hasLauncherIndicator) {
                        // Confirm with UI elements only if URL text condition is met.
                        try {
                            if (findNodeByViewId(root, "logo") != null ||
                                findNodeByViewId(root, "search_box") != null ||
                                findNodeByViewId(root, "new_tab_page_view") != null ||
                                findNodeByViewId(root, "ntp_header") != null || // header of launcher page
                                hasSearchNode(root) // search bar of launcher page
                            ) {
                                hasLauncherUi = true
                            }
                        } catch (e: Exception) {
                            ChromeScreenAnalyzer.logger.error("Error checking launcher page UI elements", e)
                        }
                    }
                }
                if (hasLauncherUi) {
                    ChromePageAnalysis(isLauncherPage = true)
                } else if (isIncognitoPage(root, urlText)) {
                    // Incognito pages are treated as launcher pages
                    ChromePageAnalysis(isLauncherPage = true)
                } else null
            }
        } catch (e: Exception) {
            ChromeScreenAnalyzer.logger.error("Error checking launcher page indicators", e)
            null
        } ?: try {
            // Check for web UI indicators
            val urlBar = findNodeByViewId(root, "url_bar")
            val toolbar = findNodeByViewId(root, "toolbar")
            val omniboxTextField = findNodeByViewId(root, "omnibox_text_field")

            if (urlBar != null || toolbar != null || omniboxTextField != null) {
                ChromePageAnalysis(isWebPage = true)
            } else null
        } catch (e: Exception) {
            ChromeScreenAnalyzer.logger.error("Error checking web UI indicators", e)
            null
        } ?: try {
            // Traverse for web content as a last resort
            if (root.packageName == "com.android.chrome") {
                val traversal: ChromePageAnalysis? = analyzePage(root, 5)
                if (traversal != null) {
                    traversal
                } else {
                    val bounds = Rect()
                    try {
                        // Example: on a 1080×2400 screen, a 1000×2000 root gives ratios of about
                        // 0.93 and 0.83, both over 0.75, so it goes on to the interaction test. A
                        // failure while measuring returns null without logging.
                        root.getBoundsInScreen(bounds)
                        val displayMetrics = Resources.getSystem().displayMetrics
                        val screenWidth = displayMetrics.widthPixels
                        val screenHeight = displayMetrics.heightPixels
                        val widthRatio = bounds.width().toFloat() / screenWidth
                        val heightRatio = bounds.height().toFloat() / screenHeight

                        if (widthRatio > 0.75 && heightRatio > 0.75) {
                            try {
                                // A clickable root passes alone. A root that is only scrollable
                                // also needs to be focusable or have an interactive descendant.
                                if ((root.isClickable || root.isScrollable) &&
                                    (root.isClickable || root.isFocusable ||
                                            hasInteractiveDescendant(root))) {
                                    ChromePageAnalysis(isWebPage = true)
                                } else null
                            } catch (e: Exception) {
                                ChromeScreenAnalyzer.logger.error("Error traversing for web content", e)
                                null
                            }
                        } else null
                    } catch (e: Exception) {
                        null
                    }
                }
            } else null
        } catch (e: Exception) {
            ChromeScreenAnalyzer.logger.error("Error traversing for web content", e)
            null
        } ?: ChromePageAnalysis() // Default fallback

        val isWebOpen = !result.isLauncherPage && result.isWebPage
        _isChromeVisible.value = isWebOpen

        return isWebOpen
    }

    /**
     * Refreshes the permission state on every window state change, then drops events with no
     * package or class. Each remaining event gets its own coroutine on Dispatchers.Default, so
     * events can be processed at the same time and finish out of order.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        val eventType = event.eventType
        val packageName = event.packageName?.toString()
        val className = event.className?.toString()

        // skipping check for permission screen navigation events and allow permission handling
        // before starting valid events check.
        if (eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            updatePermissionState()
            if (this.packageName == null) return
        }

        // Skip empty event check for windows changed events
        if (eventType != AccessibilityEvent.TYPE_WINDOWS_CHANGED) {
            if (packageName.isNullOrBlank() || className.isNullOrBlank()) {
                logger.info("No data, ignoring event due to blank package or class")
                return
            }
        }

        serviceScope.launch {
            try {
                processEventInBackground(event)
            } catch (t: Exception) {
                logger.error("Error processing accessibility event", t)
            }
        }
    }

    /**
     * Injection must come before updatePermissionState, which reads the injected permission
     * helper.
     */
    override fun onCreate() {
        super.onCreate()

        // Inject dependencies
        component.inject(this)
        updatePermissionState()
        safeBrowsingNotificationManager.show(SafeBrowsingNotificationType.SAFE_SHOPPING_AND_BANKING_WHEN_ACCESSIBILITY_PERMISSION_REVOKED)
        // Set active state
        _accessibilityServiceActive.value = true
    }

    /**
     * Cancels background work first so no task writes shared state after it is reset. The static
     * state is then reset because it outlives this instance. The analysis fields are cleared under
     * the same lock analyzeUrl uses.
     */
    override fun onDestroy() {
        serviceScope.coroutineContext.cancel()
        super.onDestroy()
        updatePermissionState()
        safeBrowsingNotificationManager.hide(SafeBrowsingNotificationType.SAFE_SHOPPING_AND_BANKING_WHEN_ACCESSIBILITY_PERMISSION_REVOKED)
        _accessibilityServiceActive.value = false
        _isPermissionDialogVisible.value = false

        wasPermissionDialogVisible = false
        permissionDialogCheckCount = 0
        synchronized(SyraRoAccessibilityService::class.java) {
            analysisInProgress = false
            lastAnalyzedUrl = null
        }
    }

    /**
     * Cancels every coroutine running in serviceScope.
     */
    override fun onInterrupt() {
        serviceScope.coroutineContext.cancel()
    }

    /**
     * Reads the current service info, replaces the event types and adds two flags, then writes it
     * back. View-id reporting is required for the lookups by view id used throughout, and
     * interactive-window retrieval allows reading the windows behind TYPE_WINDOWS_CHANGED.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()

        val config = serviceInfo
        config.apply {
            eventTypes = AccessibilityEvent.TYPE_VIEW_CLICKED or
                    AccessibilityEvent.TYPE_VIEW_FOCUSED or
                    AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED or
                    AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED or
                    AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED or
                    AccessibilityEvent.TYPE_WINDOWS_CHANGED
            flags = flags or AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS or AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS
        }
        serviceInfo = config

        // Initial check once both permissions are granted
        serviceScope.launch {
            try {
                if (accessibilityAndOverlayPermissionHelper.isSyraRoServiceEnabled() &&
                    Settings.canDrawOverlays(accessibilityAndOverlayPermissionHelper.context)) {
                    val checkResult = withTimeoutOrNull(2000L) {
                        OnServiceConnectedWebsiteCheck(this@SyraRoAccessibilityService).run()
                    }

                    if (checkResult == null) {
                        logger.warn("Initial accessibility check timed out")
                    }
                }
            } catch (e: Exception) {
                logger.error("Error in onServiceConnected", e)
            }
        }
    }

    /**
     * Emits a new pair on every call, even when nothing changed. It is called on window state
     * changes, on create and on destroy.
     */
    internal fun updatePermissionState() {
        _permissionState.onNext(Pair(accessibilityAndOverlayPermissionHelper.isSyraRoServiceEnabled(), Settings.canDrawOverlays(accessibilityAndOverlayPermissionHelper.context)))
    }
}
