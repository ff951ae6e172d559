/*
 * Bridges browser-monitoring callbacks to LiveData that an overlay UI observes, and keeps
 * protection settings in the OverlayViewModel store. ViewCallbacks is handed to a lazily built
 * ChromeEventMonitor and ModeCallbacks to a lazily built BrowserWindowDetector; both write back
 * into this manager's private fields. updateVisibility folds browser mode, overlay visibility and
 * fullscreen state into one Visibility value. Icon state is stored as a ProtectionIconStates
 * object, and a dismissal deadline is kept both as LAST_OVERLAY_ICON_DISMISSED_DATE and as a
 * unique WorkManager job whose completion triggers refreshIconState. The allowed-website list is
 * read and rewritten as a whole AllowedWebsites object by the setters and by WebsiteMatcher.
 */
package accessibility.browser

import accessibility.browser.OverlayViewModel.OverlayKey
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import app.common.AppSettings
import app.error.MivonixHandler
import app.error.MivonixRecord
import app.error.ProvisioningView
import app.permissions.EventTracker
import app.screen3.BrowserScreen
import app.task.TaskHandle
import bradarix.AllowedWebsites
import bradarix.IconState
import bradarix.PageState
import bradarix.ProtectionError
import bradarix.ProtectionIconStates
import bradarix.ProtectionType
import bradarix.UrlPatterns
import bradarix.VaultViewModel
import bradarix.Visibility
import com.att.vpn.ForegroundServiceStartChecker
import com.telteno.ucf.chrome.datasource.ChromeControlForegroundService
import com.telteno.ucf.chrome.utils.ZalraRixIconWorker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.net.URI
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.Logger2 as Logger
import pt0.q_2
import pt0.u_2
import support.observeLiveData
internal class ChromeControlManager(
    private val context: Context,
    private val protectionRepository: ProvisioningView,
    mivonixHandler: MivonixHandler,
    appSettings: AppSettings,
    private val settings: OverlayViewModel,
    private val clock: MivonixRecord,
    private val appScope: EventTracker
) : LifecycleOwner, VaultViewModel {
    /**
     * Serves as this object's own lifecycle; init moves it to STARTED so LiveData observers bound
     * to this owner, such as the work observer in scheduleTimeout, receive updates.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Guards listener registration and removal on protectionRepository so both listeners are added
     * or removed as one step.
     */
    private val lock = Any()

    /**
     * The owner back-reference is set inside apply, before the callbacks object is handed
     * anywhere; reading the lateinit owner earlier would throw.
     */
    private val viewCallbacks = ViewCallbacks().apply { owner = this@ChromeControlManager }
    /**
     * Lazy is needed because websiteMatcher is declared further down and would still be null if
     * this monitor were built during property initialization.
     */
    private val activationDelegate = lazy {
        ChromeEventMonitor(protectionRepository, mivonixHandler, viewCallbacks, appSettings, appScope, clock, websiteMatcher)
    }
    private val modeCallbacks = ModeCallbacks().apply { owner = this@ChromeControlManager }
    private val dismissHandler = lazy { BrowserWindowDetector(modeCallbacks) }

    /**
     * These three fields are the only inputs to updateVisibility; starting at UNKNOWN and HIDDEN
     * means the overlay is reported hidden until ViewCallbacks reports a visibility.
     */
    private var mode = BrowserScreen.UNKNOWN
    private var overlayVisibility = Visibility.HIDDEN
    private var fullscreenState = WindowMode.UNKNOWN

    /**
     * The StateFlow value is what setActive compares against for its early return; activeData
     * exposes the same value as LiveData.
     */
    private val activeFlow = MutableStateFlow(false)
    private val activeData = activeFlow.asLiveData()

    private val progressLiveData = MutableLiveData<PageState>(PageState.EMPTY_STATE)

    private val _urlLiveData = MutableLiveData("")
    override val urlLiveData
        get() = _urlLiveData

    /**
     * Seeded from overlayVisibility, so observers first see HIDDEN.
     */
    private val successLiveData = MutableLiveData(overlayVisibility)

    private val dialogLiveData = MutableLiveData<String>()

    private val messageLiveData = MutableLiveData<ProtectionError>()

    private val dataLiveData = MutableLiveData(false)

    private val iconLiveData = MutableLiveData(false)

    /**
     * These three values are seeded from persisted settings, and their setters below update both
     * the LiveData and the stored key so they stay in step.
     */
    private val _isProvisioned = MutableLiveData(settings.getDate(OverlayKey.ACTIVE_USER_EVENT_DATE))
    override val isProvisioned get() = _isProvisioned

    private val _warningLiveData = MutableLiveData(settings.getInt(OverlayKey.BLOCK_PAGE_COUNT))
    override val warningLiveData get() = _warningLiveData

    private val _passwordLiveData = MutableLiveData(settings.getBoolean(OverlayKey.ACCESSIBILITY_NOTIFICATION_SENT))
    override val passwordLiveData get() = _passwordLiveData

    override val navigationLiveData get() = settings.lastOverlayIconDismissedDate

    override val fileLiveData get() = settings.allowedWebsites

    override val itemsCache get() = settings.protectionIconStates

    override val itemsFlow: Flow<*>
        get() = throw NullPointerException()
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private val websiteMatcher = WebsiteMatcher().apply { owner = this@ChromeControlManager }

    init {
        val confirmed: LiveData<Boolean> = MutableLiveData(false)
        // Mediator mirroring the active state; it is built but never kept
        lazy {
            val mediator = MediatorLiveData<Boolean>()
            mediator.value = false
            mediator.addSource(activeData) { mediator.postValue(activeData.value) }
            mediator
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        confirmed.observeForever { isConfirmed ->
            if (!isConfirmed) setActive(false)
        }
    }

    /**
     * copy keeps every other field of the stored browsing state and changes only
     * temporarilyHidden.
     */
    override fun load() {
        settings.putProtectionState(
            ProtectionType.BROWSING_PROTECTION,
            settings.getProtectionState(ProtectionType.BROWSING_PROTECTION).copy(temporarilyHidden = false)
        )
    }

    /**
     * updateVisibility runs once after hiding the overlay and again after resetting mode; with
     * overlayVisibility HIDDEN both posts carry HIDDEN, and postValue may merge them into a single
     * delivery.
     */
    override fun resetState() {
        progressLiveData.postValue(PageState.EMPTY_STATE)
        settings.refresh()
        overlayVisibility = Visibility.HIDDEN

        updateVisibility()
        mode = BrowserScreen.UNKNOWN
        updateVisibility()
    }

    override fun setProvisioned(isProvisioned: Boolean) {
        setActive(isProvisioned)
    }

    override fun setBiometricsEnabled(isBiometricsEnabled: Boolean) {
        settings.putBoolean(OverlayKey.ACCESSIBILITY_NOTIFICATION_SENT, isBiometricsEnabled)
        settings.accessibilityNotificationLiveData.postValue(isBiometricsEnabled)
    }

    override fun setPasswordCallback(website: AllowedWebsites.AllowedWebsite) {
        // When no website list is loaded yet, the call does nothing.
        val currentWebsites = settings.allowedWebsites.value ?: return

        // An entry already in the list is not added again, so repeated calls store no duplicates;
        // the list is copied and the whole object is written back.
        if (!currentWebsites.allowedWebsiteData.contains(website)) {
            val updatedWebsites = currentWebsites.allowedWebsiteData.toMutableList().apply {
                add(website)
            }
            val newWebsites = AllowedWebsites(updatedWebsites)
            settings.putObject(OverlayKey.ALLOWED_WEBSITES, newWebsites, AllowedWebsites::class.java)
        }
    }

    override fun setPassword(password: String) {
        val currentWebsites = settings.allowedWebsites.value ?: return

        // Removes every entry whose url equals the argument exactly, and writes the list back even
        // when nothing was removed.
        val filteredWebsites = currentWebsites.allowedWebsiteData.filterNot { it.url == password }.toMutableList()

        val newWebsites = AllowedWebsites(filteredWebsites)
        settings.putObject(OverlayKey.ALLOWED_WEBSITES, newWebsites, AllowedWebsites::class.java)
    }

    override fun setBackupDate(refreshDate: Date) {
        _isProvisioned.k(refreshDate)
        settings.putDate(OverlayKey.ACTIVE_USER_EVENT_DATE, refreshDate)
    }

    override fun incrementBlockedPageCount() {
        // Example: a stored count of 4 becomes 5 and is written to both the LiveData and
        // BLOCK_PAGE_COUNT; a null value leaves both unchanged.
        val blockedCount = _warningLiveData.value?.toInt()?.plus(1)
        if (blockedCount != null) {
            _warningLiveData.k(blockedCount)
            settings.putInt(OverlayKey.BLOCK_PAGE_COUNT, blockedCount)
        }
    }

    override fun reset() {
        // reset, retry and dismiss each overwrite one protection type with IconState(true, false)
        // and then reconcile the icon flag through refreshIconState.
        settings.putProtectionState(ProtectionType.BROWSING_PROTECTION, IconState(true, false))
        refreshIconState()
    }

    override fun retry() {
        settings.putProtectionState(ProtectionType.BANKING_PROTECTION, IconState(true, false))
        refreshIconState()
    }

    override fun dismiss() {
        settings.putProtectionState(ProtectionType.SHOPPING_PROTECTION, IconState(true, false))
        refreshIconState()
    }

    // Clears the icon flag once every protection is hidden, and drops a pending dismissal once none is
    fun refreshIconState() {
        // Example with three states: one hidden gives anyHidden true and not all hidden, so
        // nothing is posted and the method returns. None hidden with a stored deadline leads to
        // clear(). An empty map counts as all hidden, posting false, and then continues to the
        // deadline check.
        val iconStates = settings.getObject(OverlayKey.PROTECTION_ICON_STATE, ProtectionIconStates::class.java).protectionIconState
        val anyHidden = iconStates.values.any { it.temporarilyHidden }
        if (iconStates.values.all { it.temporarilyHidden }) {
            iconLiveData.postValue(false)
        }

        if (anyHidden) return
        val dismissedDate = settings.getDate(OverlayKey.LAST_OVERLAY_ICON_DISMISSED_DATE)
        // A null date or the epoch-zero date both count as no pending dismissal.
        if (dismissedDate != null && dismissedDate != Date(0L)) {
            clear()
        }
    }

    override fun getCancelLiveData(): MutableLiveData<Boolean> {
        return dataLiveData
    }

    override fun getIconLiveData(): MutableLiveData<Boolean> {
        return iconLiveData
    }

    override fun refresh() {
        settings.putProtectionState(
            ProtectionType.BANKING_PROTECTION,
            settings.getProtectionState(ProtectionType.BANKING_PROTECTION).copy(temporarilyHidden = false)
        )
    }

    override fun restoreShoppingIcon() {
        settings.putProtectionState(
            ProtectionType.SHOPPING_PROTECTION,
            settings.getProtectionState(ProtectionType.SHOPPING_PROTECTION).copy(temporarilyHidden = false)
        )
    }

    override fun handleEvent(event: TaskHandle) = Unit

    override fun isConfirmed(): Boolean {
        throw NullPointerException()
    }

    override fun setConfirmed(shouldConfirm: Boolean) {
        throw NullPointerException()
    }

    override val isActive: LiveData<Boolean>
        get() = throw NullPointerException()

    @Synchronized
    fun setActive(active: Boolean) {
        if (active == activeFlow.value) return

        // Activation is refused while the device is not provisioned
        if (active) {
            Logger.instance.log("E", "ChromeControlManager", "We are not provisioned, but trying to set active. Ignoring")

            return
        }

        if (active) {
            Logger.instance.log("D", "ChromeControlManager", "Activating chrome protection")

            val startIntent = Intent(context, ChromeControlForegroundService::class.java).apply {
                action = "action_start_foreground_service"
                putExtra("extra_notification", null as Parcelable?)
            }
            try {
                ContextCompat.startForegroundService(context, startIntent)
            } catch (ex: Exception) {
                Logger.instance.log("E", "ChromeControlManager", "We can't start foreground service for chrome control.")
                if (Build.VERSION.SDK_INT >= 31 && ForegroundServiceStartChecker.isStartNotAllowed(ex)) {
                    messageLiveData.postValue(ProtectionError.ForegroundServiceStartNotAllowed)
                }
                return
            }

            synchronized(lock) {
                protectionRepository.registerListener(activationDelegate.value)
                protectionRepository.registerListener(dismissHandler.value)
            }

            val dismissedDate = settings.getDate(OverlayKey.LAST_OVERLAY_ICON_DISMISSED_DATE)
            if (dismissedDate != null && dismissedDate != Date(0L)) {
                val workInfos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("chrome_protection_icon_worker")
                try {
                    workInfos.get().any { !it.state.isFinished }
                } catch (ex: Exception) {
                    // A failed lookup is handled like any other outcome below
                } finally {
                    val remaining = clock.cancel().toInstant().toEpochMilli() - dismissedDate.toInstant().toEpochMilli()
                    if (remaining > 0L) {
                        scheduleTimeout(remaining, TimeUnit.MILLISECONDS)
                    } else {
                        updateProtectionIcon(false)
                        settings.putDate(OverlayKey.LAST_OVERLAY_ICON_DISMISSED_DATE, null)
                    }
                }
            } else {
                updateProtectionIcon(false)
                settings.putDate(OverlayKey.LAST_OVERLAY_ICON_DISMISSED_DATE, null)
            }
        } else {
            Logger.instance.log("D", "ChromeControlManager", "Disabling chrome protection")

            // Removes both listeners from the repository under the same lock used when they are
            // registered.
            synchronized(lock) {
                protectionRepository.setDeviceState(activationDelegate.value)
                protectionRepository.setDeviceState(dismissHandler.value)
            }

            // The stop request goes through startService with an extra asking to remove the
            // notification; a failure is only logged and the state below still becomes false.
            Intent(context, ChromeControlForegroundService::class.java).apply {
                action = "action_stop_foreground_service"
                putExtra("extra_remove_notification", true)

                try {
                    context.startService(this)
                } catch (ex: Exception) {
                    Logger.instance.log("E", "ChromeControlManager", "Failed to request the service to stop")
                }
            }
        }

        // Reached only when no branch returned early, so an early return leaves the recorded state
        // unchanged.
        activeFlow.value = active
    }

    override fun clear() {
        // Hides the icon for all three protection types and forgets the stored deadline before
        // cancelling the job.
        updateProtectionIcon(false)
        settings.putDate(OverlayKey.LAST_OVERLAY_ICON_DISMISSED_DATE, null)
        // Cancelling the unique work ends in a finished state, so an observer added by
        // scheduleTimeout sees it and calls refreshIconState.
        val operationState = WorkManager.getInstance(context).cancelUniqueWork("chrome_protection_icon_worker").state
        if (operationState.value is Operation.State.FAILURE) {
            operationState.value as Operation.State.FAILURE
        }
    }

    override fun isRunning(): Boolean {
        // Reads a stored flag directly rather than any running state held in this object.
        return settings.getBoolean(OverlayKey.OVER_PERMISSION_PREVIOUSLY_ENABLED)
    }

    override fun getProgressLiveData(): MutableLiveData<PageState> {
        return progressLiveData
    }

    override fun getSuccessLiveData(): MutableLiveData<Visibility> {
        return successLiveData
    }

    override fun getDialogLiveData(): MutableLiveData<String> {
        return dialogLiveData
    }

    override fun getMessageLiveData(): MutableLiveData<ProtectionError> {
        return messageLiveData
    }

    fun updateVisibility() {
        // UNKNOWN counts as an overlay-capable mode, so the overlay can show before the detector
        // reports a concrete screen.
        val showsOverlay = mode == BrowserScreen.MAIN_VIEW ||
            mode == BrowserScreen.MAIN_VIEW_WITH_MENU ||
            mode == BrowserScreen.UNKNOWN
        successLiveData.postValue(
            when {
                // Order matters: fullscreen hides first. Example: mode MAIN_VIEW,
                // overlayVisibility VISIBLE and fullscreen FULLSCREEN gives HIDDEN; the same with
                // a non-fullscreen state gives VISIBLE.
                fullscreenState == WindowMode.FULLSCREEN -> Visibility.HIDDEN
                !showsOverlay || overlayVisibility == Visibility.HIDDEN -> Visibility.HIDDEN
                else -> Visibility.VISIBLE
            }
        )
    }

    fun updateProtectionIcon(shouldShowIcon: Boolean) {
        // Each copy changes only showIcon and keeps the stored temporarilyHidden and other fields.
        val browsingIconState = settings.getProtectionState(ProtectionType.BROWSING_PROTECTION).copy(showIcon = shouldShowIcon)
        val bankingIconState = settings.getProtectionState(ProtectionType.BANKING_PROTECTION).copy(showIcon = shouldShowIcon)
        val shoppingIconState = settings.getProtectionState(ProtectionType.SHOPPING_PROTECTION).copy(showIcon = shouldShowIcon)

        // Read-modify-write of the stored map keyed by each type's progressForWorkSpecId, then
        // written back as a whole object under the same key.
        settings.getObject(OverlayKey.PROTECTION_ICON_STATE, ProtectionIconStates::class.java).apply {
            protectionIconState[ProtectionType.BROWSING_PROTECTION.progressForWorkSpecId] = browsingIconState
            protectionIconState[ProtectionType.BANKING_PROTECTION.progressForWorkSpecId] = bankingIconState
            protectionIconState[ProtectionType.SHOPPING_PROTECTION.progressForWorkSpecId] = shoppingIconState
            settings.putObject(OverlayKey.PROTECTION_ICON_STATE, this, ProtectionIconStates::class.java)
        }
        // Posted after persisting, so observers see a flag that matches the stored states.
        iconLiveData.postValue(shouldShowIcon)
    }

    private class ViewCallbacks : ChromeViewListener {
        lateinit var owner: ChromeControlManager

        /**
         * Every callback uses postValue, so it may be called from a background thread.
         */
        override fun setShieldActive(active: Boolean) {
            owner.dataLiveData.postValue(active)
        }

        override fun setVisibility(visibility: Visibility) {
            // The new visibility is stored before recomputing so updateVisibility uses it.
            owner.overlayVisibility = visibility
            owner.updateVisibility()
        }

        override fun setState(loaderState: PageState) {
            owner.progressLiveData.postValue(loaderState)
        }

        override fun setMessage(status: String) {
            owner.dialogLiveData.postValue(status)
        }

        override fun setQuery(url: String?) {
            owner._urlLiveData.postValue(url)
        }
    }

    private class ModeCallbacks : ModeChangeListener {
        lateinit var owner: ChromeControlManager

        override fun setMode(mode: BrowserScreen) {
            // Mode is always stored and recomputed, even when unchanged.
            owner.mode = mode
            owner.updateVisibility()
        }

        override fun setFullscreenState(state: WindowMode) {
            // Skips the recompute and post when the reported fullscreen state is unchanged.
            if (owner.fullscreenState != state) {
                owner.fullscreenState = state
                owner.updateVisibility()
            }
        }
    }

    companion object

    override fun scheduleTimeout(duration: Long, unit: TimeUnit) {

        // Shows the icon for all three types before storing the deadline and queuing the job.
        updateProtectionIcon(true)
        // The deadline is the time from clock.cancel() plus the duration. Example: 1,000,000 ms
        // plus 5 minutes (300,000 ms) stores 1,300,000 ms.
        val dismissedTime = clock.cancel().toInstant().toEpochMilli() + unit.toMillis(duration)
        settings.putDate(OverlayKey.LAST_OVERLAY_ICON_DISMISSED_DATE, Date(dismissedTime))

        val iconWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ZalraRixIconWorker::class.java)
            .setInitialDelay(duration, unit)
            .build()

        val workManager = WorkManager.getInstance(context)
        // REPLACE cancels any pending request under the same unique name, so only the most recent
        // deadline's job remains queued.
        workManager.beginUniqueWork(
            "chrome_protection_icon_worker",
            ExistingWorkPolicy.REPLACE,
            Collections.singletonList(iconWorkRequest)
        ).enqueue()
        // The observer is bound to this manager's lifecycle and runs refreshIconState once the job
        // succeeds, fails or is cancelled; each call registers another observer.
        observeLiveData(WorkManager.getInstance(context).getWorkInfoByIdLiveData(iconWorkRequest.id), this) { workInfo ->
            if (workInfo?.state?.isFinished == true) refreshIconState()
        }
    }

    private class WebsiteMatcher : UrlMatcher {
        lateinit var owner: ChromeControlManager

        override fun matchesWebsite(url: String): Boolean {
            // No loaded website list means no URL matches.
            val currentWebsites = owner.settings.allowedWebsites.value ?: return false

            var cleanUrl = url
            if (!UrlPatterns.schemePattern.matches(cleanUrl))
                cleanUrl = "https://${url}"
            // A URL that URI cannot parse is treated as no match rather than an error.
            val uri: URI = try {
                URI.create(cleanUrl)
            } catch (ex: Exception) {
                return false
            }
            // The result of u_2.I on the parsed path and the raw url is what gets compared; an
            // empty result means no match.
            val normalizedUrl = u_2.I(uri.path, url)
            if (normalizedUrl.isEmpty()) return false
            currentWebsites.allowedWebsiteData.forEach {
                // Both sides are lowercased with Locale.ROOT so the comparison ignores case the
                // same way on every device locale; the first matching entry returns true.
                if (q_2.j(it.url.lowercase(Locale.ROOT), normalizedUrl.lowercase(Locale.ROOT), false)) return true
            }
            return false
        }
    }
}
