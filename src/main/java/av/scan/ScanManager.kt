/*
 * Decides whether scanning may run, switches a remote scanner and its triggers on or off, and
 * removes flagged files and installed packages while reporting progress as one live data result.
 * Start and stop requests from setProvisioned, setActive and setEnabled all go through
 * applyScanState. On start it asks the scanner to start and waits in ResultSubscriber for the
 * bound state, which then attaches listeners, applies policies and marks the manager active.
 * Preference changes come back through deliver, which pushes the trigger settings again. The
 * running flag, enabledState, activeState and scanStatus are shared by these paths, and the
 * synchronized methods all use the manager's own lock.
 */
package av.scan

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.os.RemoteException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.error.MivonixCallback
import app.result.Outcome
import app.result.fold
import app.scan.model.NetworkType2
import app.scan.model.ScanTrigger
import app.scan.model.Scanner
import app.scan.model.ServiceState
import app.scan.model.ThreatFileInfo
import app.scanning.DeleteOperationData
import app.scanning.ScanHistory
import app.task.TaskHandle
import antivirus.params.ScanObservers
import app.scanning.ScanningStateData
import androidx.lifecycle.Observer
import io.reactivex.rxjava3.core.Observer as RxObserver
import io.reactivex.rxjava3.observers.DisposableObserver
import app.scan.model.ScanProgress as JobProgress
import time.Clock
import com.telteno.ipc.callback.RemoteCallback
import com.telteno.sdk.alravio.internal.WorkProgressObserver
import com.telteno.ucf.ultralightmanager.InfectionStore
import notification.viewmodel.NotificationViewModel
import logging.Logger2
import app.common.AppSettings
import app.permissions.EventTracker
import app.permissions.GrantStatus
import app.permissions.Permissions
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.Unit

/**
 * Receives preference keys through RemoteCallback.deliver and is the listener for its own
 * DownloadsController. Counts and dates come from ScanPreferences, while job, progress and
 * infection streams come from the lazily built state holder.
 */
class ScanManager internal constructor(
    internal val context: Context,
    internal val eventLogger: EventTracker,
    scope: Clock,
    resultsSource: WorkProgressObserver,
    internal val preferences: ScanPreferences,
    internal val packageRepository: InfectionStore,
    private val scanner: Scanner,
    private val networkState: AppSettings,
    private val permissions: Permissions,
) : RemoteCallback<Any>, NotificationViewModel, DownloadsController.Listener {

    companion object {
        /**
         * Combines up to three delete results into one. A missing second or third result counts as
         * COMPLETED, and the third's entries override the second's, which override the first's.
         */
        fun mergeResults(
            first: DeleteOperationData?,
            second: DeleteOperationData?,
            third: DeleteOperationData?
        ): DeleteOperationData {

            // Example: if second is null and third is IN_PROGRESS, the merged state is
            // IN_PROGRESS.
            val secondState = second?.operationState ?: DeleteOperationData.OperationState.COMPLETED

            val thirdState = third?.operationState ?: DeleteOperationData.OperationState.COMPLETED

            // The first result's map is updated in place when it is mutable
            @Suppress("UNCHECKED_CAST")
            val combinedMap = first?.fileStates as? MutableMap<String, DeleteOperationData.FileState>
                ?: LinkedHashMap()

            ((second?.fileStates ?: mapOf()) + (third?.fileStates ?: mapOf()))
                .asSequence()
                .forEach {
                    combinedMap[it.key] = it.value
                }

            // If both states are COMPLETED, the result is COMPLETED. If either is IN_PROGRESS, the
            // result is IN_PROGRESS. Otherwise the first state is used, so second=IDLE,
            // third=COMPLETED and first=IN_PROGRESS gives IN_PROGRESS.
            val finalState = when {
                secondState != DeleteOperationData.OperationState.COMPLETED ||
                        thirdState != DeleteOperationData.OperationState.COMPLETED ->
                    if (secondState == DeleteOperationData.OperationState.IN_PROGRESS ||
                        thirdState == DeleteOperationData.OperationState.IN_PROGRESS
                    )
                        DeleteOperationData.OperationState.IN_PROGRESS
                    else
                        first?.operationState

                else -> DeleteOperationData.OperationState.COMPLETED
            }

            // A null first state falls back to COMPLETED here.
            return DeleteOperationData(
                finalState ?: DeleteOperationData.OperationState.COMPLETED,
                combinedMap
            )
        }
    }

    /** Hands each value that live data posts to [action]. */
    class FunctionObserver<T>(private val action: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = action(value)
    }

    /**
     * The downloads controller is toggled by deliver and applyPolicies, in step with the
     * on-install trigger.
     */
    private val downloadsController = DownloadsController(
        context = context,
        listener = this,
        downloadsDir = Environment.DIRECTORY_DOWNLOADS
    )

    /**
     * The provisioned flag changes only in setProvisioned, which also posts it into enabledState.
     */
    private var running: Boolean = false

    internal val resultsSource: MivonixCallback = resultsSource

    /**
     * This listener is given to the scanner as its delete listener once the scanner reports the
     * bound state.
     */
    private val scanListener = ScanCallback(this)

    /**
     * Reading the holder in the init block below builds it during construction, so "lazy" here
     * never defers past the constructor.
     */
    internal val stateHolder by lazy {
        ScanStateFactory(
            this,
            scope
        ).invoke()
    }

    private val progressTracker by lazy {
        ScanProgressSupplier(
            this
        ).invoke()
    }

    private val scanResultLoader by lazy {
        DerivedFlagSupplier(
            this
        ).invoke()
    }

    /**
     * scanPackages adds this as a source of every result handle that has files to remove, so each
     * update posted here reaches all such handles.
     */
    internal val scanStatus = MutableLiveData<DeleteOperationData>()

    /**
     * Subscribes to the holder's expired events for the lifetime of the manager.
     */
    init {
        stateHolder.expiredSubject.subscribe(ScanEventSubscriber())
    }

    override fun getPackagesFlow(): StateFlow<List<ThreatFileInfo>> = packageRepository.latestList

    /**
     * Starts as false because running is initialised on an earlier line, before this one.
     */
    private val enabledState = MutableLiveData<Boolean>(running)

    override fun getProvisionedLiveData(): LiveData<Boolean> = enabledState

    /**
     * Returns false when there is no connection. It also returns false when the metered policy is
     * UNMETERED and the device is on Wi-Fi. In every other case it allows scanning if mobile data
     * is allowed or the device is not roaming. Example: connected, policy not UNMETERED, roaming,
     * mobile data off gives false.
     */
    override fun isEnabled(): Boolean {
        run {
            if (!networkState.isConnected) {
                return false
            }
            val meteredPolicy = NetworkType2.fromCode(preferences.getInt(ScanPreferences.Key.METERED_POLICY))

            if (meteredPolicy != NetworkType2.UNMETERED || !networkState.isWifi) {
                return preferences.getBoolean(ScanPreferences.Key.AV_ALLOW_MOBILE_DATA) || !networkState.isRoaming
            }

            return false
        }
    }

    override fun isActive(): LiveData<Boolean> = activeState

    /**
     * Holds no value until the first post, so applyScanState's equality check lets a first call
     * with active=false through, since false differs from null.
     */
    internal val activeState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    override fun isProvisioned(): Boolean = running

    override fun getCount(): Int = preferences.getInt(ScanPreferences.Key.TOTAL_FILES_SCANNED)

    override fun getLastUpdated(): Date = preferences.getDate(ScanPreferences.Key.LAST_SCAN_DATE)

    override fun getScanCount(): Int = progressTracker.scanCount

    override fun getTotalCount(): Int = progressTracker.totalCount

    override fun getAppsScanned(): Int = preferences.getInt(ScanPreferences.Key.TOTAL_APPS_SCANNED)

    override fun getMeteredPolicy(): NetworkType2 =
        NetworkType2.fromCode(preferences.getInt(ScanPreferences.Key.METERED_POLICY))

    override fun getScanHistory(): ScanHistory =
        preferences.getObject(ScanPreferences.Key.SCAN_HISTORY, ScanHistory::class.java)

    override fun getPackages(): List<ThreatFileInfo> = packageRepository.loadInfections()

    /**
     * A failed cancel is ignored so the provisioned flag and preferences are still cleared.
     * setProvisioned(false) tears scanning down only if the manager was provisioned.
     */
    override fun reset2() {
        try {
            scanner.cancel()
        } catch (ignored: RemoteException) {
        }
        setProvisioned(false)
        preferences.reset()
    }

    override fun subscribe(observer: RxObserver<Outcome<JobProgress>>) {
        stateHolder.statusSubject.subscribe(observer)
    }

    override fun registerObserver(observer: RxObserver<Outcome<Unit>>) {
        packageRepository.subscribe(observer)
    }

    /**
     * Skips the call when the requested state matches the current one, unless forced. Start needs
     * granted permissions; a start request without them falls through to teardown. activeState
     * only becomes true later, in ResultSubscriber, once the scanner is bound.
     */
    @Synchronized
    fun applyScanState(active: Boolean, forced: Boolean) {
        if (active == activeState.value && !forced)
            return

        if (active && permissions.check().status == GrantStatus.GRANTED) {
            // A new ResultSubscriber is added on every start request, and each one disposes itself
            // after the first bound state it sees.
            scanner.requestStart()
            scanner.subscribe(ResultSubscriber())
            return
        }

        // Teardown disables all triggers without rewriting preferences, cancels work and lets the
        // holder finish if it is idle. A RemoteException stops the remaining steps in this block,
        // but the stop request and flag updates below still run.
        try {
            scanner.setEnabled(true)
            applyPolicies(false, false)
            scanner.cancelScan(true)
            stateHolder.cancelAll()
            stateHolder.finishIfIdle()
        } catch (ignored: RemoteException) {
        }
        scanner.requestStop()
        setSystemEventListenerEnabled(false)
        // postValue is asynchronous, so a call made right after this one may still read the old
        // value in the equality check.
        activeState.postValue(false)
    }

    /**
     * Turns the system event listener component on or off. DONT_KILL_APP keeps the app process
     * alive across the change. If building the component name throws IllegalArgumentException, the
     * failure is logged and the setting is left as it was.
     */
    fun setSystemEventListenerEnabled(enabled: Boolean) {
        Logger2.d("D", "AvManager", "setSystemEventListenerEnabled($enabled)")
        val component = try {
            ComponentName(context, "com.telteno.ufo.SystemEventListener")
        } catch (e: IllegalArgumentException) {
            Logger2.d("E", "AvManager", "Component com.telteno.ufo.SystemEventListener does not exist")
            null
        }

        val state = when {
            enabled -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else -> PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        }

        if (component != null) {
            context.packageManager.setComponentEnabledSetting(
                component,
                state,
                PackageManager.DONT_KILL_APP
            )
        }
    }


    /**
     * Acts only while enabledState reads true, and starts scanning only if AV_ACTIVE is also set.
     * enabledState is posted, so it can lag just after setProvisioned.
     */
    override fun setEnabled(active: Boolean) {
        if (enabledState.value == true) {
            val enable = active && preferences.getBoolean(ScanPreferences.Key.AV_ACTIVE)
            applyScanState(enable, false)
        }
    }

    override fun setCallback(path: TaskHandle) {
    }

    /**
     * Returns a live result whose map starts with every key PENDING and the state IDLE. The work
     * runs under the manager's lock, the same one the synchronized methods use. An empty list
     * finishes immediately as COMPLETED with an empty map.
     */
    override fun scanPackages(list: List<ThreatFileInfo>) = synchronized(this@ScanManager) {

        val resultHandle = MediatorLiveData<DeleteOperationData>()
        if (list.isEmpty()) {
            resultHandle.value = DeleteOperationData(
                DeleteOperationData.OperationState.COMPLETED,
                HashMap()
            )
            return@synchronized resultHandle
        }

        val filePaths = mutableListOf<String>()
        val packageNames = mutableListOf<String>()
        val fileStatesMap = mutableMapOf<String, DeleteOperationData.FileState>()

        list.forEach {
            // The first entry for an installed package with a non-empty name goes to the package
            // list. Every other entry goes by its absolute path, so a second entry for the same
            // package is handled as a file.
            when {
                it.isInstalled && it.packageName != null && it.packageName?.isNotEmpty() == true && !packageNames.contains(
                    it.packageName
                ) -> {
                    packageNames.add(it.packageName!!)
                    fileStatesMap[it.packageName!!] = DeleteOperationData.FileState.PENDING
                }

                else -> {
                    filePaths.add(it.absolutePath)
                    fileStatesMap[it.absolutePath] = DeleteOperationData.FileState.PENDING
                }
            }
        }

        val scanResult = MediatorLiveData<DeleteOperationData>()
        val internalResult = MediatorLiveData<DeleteOperationData>()

        resultHandle.value = DeleteOperationData(
            DeleteOperationData.OperationState.IDLE,
            fileStatesMap
        )
        if (filePaths.isNotEmpty()) {
            try {
                val localScan = ScanResultObserver(
                    this@ScanManager,
                    resultHandle,
                    internalResult,
                    scanResult
                )

                resultHandle.addSource(scanStatus) { localScan(it) }
                // A null result from scanFiles ends the call with ERROR_NOT_INITIALIZED and an
                // empty map, so any packages in the list are not tracked.
                scanner.scanFiles(ArrayList(filePaths)) ?: run {
                    resultHandle.value = DeleteOperationData(
                        DeleteOperationData.OperationState.ERROR_NOT_INITIALIZED,
                        mapOf()
                    )
                    return@synchronized resultHandle
                }
            } catch (ignored: RemoteException) {
            }
        }

        // Package progress from the tracker is merged with the file results by ScanStateCombiner.
        // Both results feed the same handle.
        if (packageNames.isNotEmpty()) {
            val uninstallResult = progressTracker.trackProgress(packageNames)
            val handler = ScanStateCombiner(
                this,
                resultHandle,
                scanResult,
                internalResult,
                uninstallResult
            )
            resultHandle.addSource(uninstallResult) { handler(it) }
        }
        resultHandle
    }

    /**
     * The flag is stored even while not provisioned, so a later setProvisioned(true) picks it up.
     */
    override fun setActive(active: Boolean) {
        preferences.setBoolean(ScanPreferences.Key.AV_ACTIVE, active)
        if (enabledState.value == true) {
            applyScanState(active, false)
            stateHolder.finishIfIdle()
        }
    }

    @Throws(RemoteException::class)
    override fun deliver(o: Any) {
        // Expects a ScanPreferences.Key; any other type makes this cast throw ClassCastException.
        val key = o as ScanPreferences.Key
        val avActive = preferences.getBoolean(ScanPreferences.Key.AV_ACTIVE)
        // Only these keys push the triggers again; others, IDLE_SCAN included, are ignored here.
        if (key == ScanPreferences.Key.ON_INSTALL ||
            key == ScanPreferences.Key.USB_STORAGE ||
            key == ScanPreferences.Key.BOOT ||
            key == ScanPreferences.Key.METERED_POLICY ||
            key == ScanPreferences.Key.AV_ALLOW_MOBILE_DATA
        ) {

            // Each scan trigger also needs AV_ACTIVE. The mobile-data and metered triggers come
            // straight from preferences.
            val bootActive = preferences.getBoolean(ScanPreferences.Key.BOOT) && avActive
            scanner.setTriggerEnabled(ScanTrigger.BOOT_SCAN, bootActive)
            scanner.setTriggerEnabled(
                ScanTrigger.IDLE_SCAN,
                preferences.getBoolean(ScanPreferences.Key.IDLE_SCAN) && avActive
            )
            // USB_STORAGE controls both the USB and the SD card triggers.
            scanner.setTriggerEnabled(
                ScanTrigger.ALLOW_USB_STORAGE_SCAN,
                preferences.getBoolean(ScanPreferences.Key.USB_STORAGE) && avActive
            )
            scanner.setTriggerEnabled(
                ScanTrigger.SD_CARD_SCAN,
                preferences.getBoolean(ScanPreferences.Key.USB_STORAGE) && avActive
            )
            scanner.setTriggerEnabled(
                ScanTrigger.ON_INSTALL_SCAN,
                preferences.getBoolean(ScanPreferences.Key.ON_INSTALL) && avActive
            )
            scanner.setTriggerEnabled(
                ScanTrigger.ALLOW_MOBILE_DATA,
                preferences.getBoolean(ScanPreferences.Key.AV_ALLOW_MOBILE_DATA)
            )
            scanner.setTriggerEnabled(
                ScanTrigger.ALLOW_METERED_SCAN,
                NetworkType2.fromCode(preferences.getInt(ScanPreferences.Key.METERED_POLICY)) != NetworkType2.UNMETERED
            )

            val onInstall = preferences.getBoolean(ScanPreferences.Key.ON_INSTALL) && avActive
            downloadsController.setActive(onInstall)
            scanner.applySettings()

            // If the new settings no longer allow scanning, any running scan is cancelled.
            if (!isEnabled) {
                try {
                    scanner.cancel()
                } catch (ignored: RemoteException) {
                }
            }
        }
    }

    /**
     * Writes only the code. Triggers are updated through deliver, if this manager is registered as
     * a listener.
     */
    override fun setMeteredPolicy(policy: NetworkType2) {
        preferences.setInt(ScanPreferences.Key.METERED_POLICY, policy.code)
    }

    override fun addCountObserver(observer: RxObserver<Outcome<ScanningStateData>>) {
        stateHolder.progressSubject.subscribe(observer)
    }

    override fun refresh() {
        stateHolder.finishIfIdle()
    }

    override fun observeEvents(): LiveData<Outcome<Unit>> {
        return resultsSource.liveData
    }

    /**
     * Returns 0 when scanning is not allowed or the start fails. The three reads below discard
     * their values. A non-zero id from a manual scan is recorded as the holder's manual job.
     */
    override fun runScan(manual: Boolean): Long {
        if (!isEnabled) {
            networkState.isConnected
            networkState.isWifi
            NetworkType2.fromCode(preferences.getInt(ScanPreferences.Key.METERED_POLICY))
            return 0
        }
        val params = eventLogger.trackEvent(
            "type_field", if (manual) "manual_scan" else "scheduled_scan"
        )
        eventLogger.logEvent("application_action_scan", params, null, false)
        try {
            val jobId = scanner.startScan()
            if (jobId != null && jobId.toLong() != 0L && manual) {
                stateHolder.manualJobId = jobId.toLong()
            }
            return jobId?.toLong() ?: 0L
        } catch (ignored: RemoteException) {
        }
        return 0
    }

    /**
     * A null path passes an empty list.
     */
    override fun removePackage(path: String?) {
        synchronized(this@ScanManager) {
            try {
                scanner.scanFiles(ArrayList(listOfNotNull(path)))
            } catch (ignored: RemoteException) {
            }
        }
    }

    override fun showNotification(notificationId: Int, notification: Notification) {
        scanner.setForegroundNotification(notificationId, notification)
    }

    override fun addStateObserver(observer: ScanObservers.StateObserver) {
        stateHolder.infectionSubject.subscribe(observer)
    }

    override fun addLogObserver(observer: ScanObservers.InstallScanObserver) {
        stateHolder.jobUpdateSubject.subscribe(observer)
    }

    /**
     * Acts only on a real change. The forced call re-checks scanning even when activeState already
     * matches.
     */
    override fun setProvisioned(value: Boolean) {
        preferences.getBoolean(ScanPreferences.Key.AV_ACTIVE)
        if (value != this.running) {
            running = value
            enabledState.postValue(this.running)
            applyScanState(value && preferences.getBoolean(ScanPreferences.Key.AV_ACTIVE), true)
        }
    }

    /**
     * The terminal flag sets the triggers. The active flag also rewrites the on-install, USB and
     * idle preferences to match terminal. While they are written, this manager is not a listener,
     * so they do not come back through deliver, and it is added back afterwards.
     */
    @Synchronized
    @Throws(RemoteException::class)
    fun applyPolicies(terminal: Boolean, active: Boolean) {
        if (active) {
            synchronized(preferences.lock) {
                preferences.listeners.remove(this)
            }
            // Increments refCount and opens a fresh pending list when it reaches 1, before
            // preferences.apply() runs.
            synchronized(preferences.lock) {
                preferences.refCount = preferences.refCount + 1
                if (preferences.refCount == 1) {
                    preferences.pending = ArrayList<Any>()
                }
            }
            preferences.setBoolean(ScanPreferences.Key.ON_INSTALL, terminal)
            preferences.setBoolean(ScanPreferences.Key.USB_STORAGE, terminal)
            preferences.setBoolean(ScanPreferences.Key.IDLE_SCAN, terminal)
            preferences.apply()
            preferences.registerListener(this)
        }
        // Boot scan also needs its preference. The other scan triggers follow terminal whatever
        // the preferences say.
        val bootActive = terminal && preferences.getBoolean(ScanPreferences.Key.BOOT)
        scanner.setTriggerEnabled(ScanTrigger.BOOT_SCAN, bootActive)
        scanner.setTriggerEnabled(ScanTrigger.SD_CARD_SCAN, terminal)
        scanner.setTriggerEnabled(ScanTrigger.ON_INSTALL_SCAN, terminal)
        scanner.setTriggerEnabled(ScanTrigger.IDLE_SCAN, terminal)
        scanner.setTriggerEnabled(
            ScanTrigger.ALLOW_METERED_SCAN,
            NetworkType2.fromCode(preferences.getInt(ScanPreferences.Key.METERED_POLICY)) != NetworkType2.UNMETERED
        )
        scanner.setTriggerEnabled(
            ScanTrigger.ALLOW_MOBILE_DATA,
            preferences.getBoolean(ScanPreferences.Key.AV_ALLOW_MOBILE_DATA)
        )
        scanner.setTriggerEnabled(ScanTrigger.ALLOW_USB_STORAGE_SCAN, terminal)
        scanner.applySettings()
        downloadsController.setActive(terminal)
    }

    override fun cancelAll() {
        try {
            scanner.cancel()
        } catch (ignored: RemoteException) {
        }
    }

    /**
     * Collects stored infection paths whose files no longer exist and passes them to scanFiles,
     * even when the list is empty.
     */
    override fun removeMissingPackages() {
        val filesToRemove = ArrayList<String>()
        packageRepository.loadInfections().forEach {
            if (!File(it.absolutePath).exists()) {
                filesToRemove.add(it.absolutePath)
            }
        }
        scanner.scanFiles(filesToRemove)
    }

    /**
     * This and the next three getters each return a preferences live data field unchanged.
     */
    override fun getErrorLiveData(): MutableLiveData<Any?> = preferences.networkTypeLive

    override fun getProgressLiveData(): MutableLiveData<Any?> = preferences.scanHistoryLive

    override fun getLastScanLiveData(): MutableLiveData<Any?> = preferences.lastScanTimeLive

    override fun getWarningLiveData(): MutableLiveData<Any?> = preferences.allowMobileDataLive

    override fun getState(): StateFlow<Map<Long, ScanningStateData>> = stateHolder.jobsStateFlow

    override fun getResultFlow(): SharedFlow<Any> = scanner.stateFlow

    /**
     * Finishes a start request: ignores every state until STATE_BOUND, and ignores errors and
     * completion. On bound it attaches the job and delete listeners, enables policies and rewrites
     * preferences, then marks the manager active.
     */
    inner class ResultSubscriber : DisposableObserver<Outcome<ServiceState>>() {
        override fun onComplete() {}
        override fun onError(error: Throwable) {}
        override fun onNext(value: Outcome<ServiceState>) {
            value.fold({ state ->
                if (state == ServiceState.STATE_BOUND) {
                    try {
                        scanner.setJobListener(stateHolder)
                        scanner.setDeleteListener(scanListener)
                        applyPolicies(true, true)
                        activeState.postValue(true)
                        setSystemEventListenerEnabled(true)
                    } catch (ignored: RemoteException) {
                    }
                    // Disposes after the first bound state even if setup threw RemoteException, so
                    // a failed setup is not retried by this subscriber.
                    dispose()
                }
            }, { }, { })
        }
    }
}
