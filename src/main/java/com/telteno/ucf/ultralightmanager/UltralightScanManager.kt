/*
 * Binds to a remote scan service over AIDL, logs in with the stored client credentials, and turns
 * the service's integer-coded callbacks into calls on the app's listeners. connect starts and
 * binds the service and moves the state to BINDING; UltralightServiceConnection then stores the
 * ScanManager proxy, registers the status callback and broadcast receiver, and on an IO coroutine
 * registers the logger and logs in, either disconnecting or moving to BOUND and pushing the
 * notification and settings. ScanServiceCallback and deleteStatusCallback run on binder threads
 * and send URL-typed events to urlListener and all others to jobListener. Every state change is
 * pushed to subscribers through a BehaviorSubject.
 */
package com.telteno.ucf.ultralightmanager

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.telteno.ufo.DeleteStatusCallback
import com.telteno.ufo.Logger2 as Logger
import com.telteno.ufo.ScanManager
import com.telteno.ufo.ScanStatusCallback
import com.telteno.ufo.ScanTarget
import com.telteno.ufo.UltralightService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.scan.ForegroundServiceHelper
import app.scan4.FileType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2 as AppLogger
import app.result.Outcome
import app.scan.model.ResultCode
import scan.ScanController
import app.scan.model.ScanCallbackStub
import app.scan.model.Scanner
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.scan.model.ScanProgress
import app.scan.model.ScanTrigger
import app.scan.model.ScanType
import app.scan.model.ServiceState
import app.scan.model.ThreatFileInfo
import app.scan.model.ThreatVerdict
import app.scan.model.UninstallResult
import app.scan.model.UrlScanCallback

/**
 * [ScanController] implementation that talks to `UltralightService` over AIDL.
 *
 * ## Threading
 * - [connect], [disconnect] and the [ServiceConnection] callbacks are serialized
 *   by synchronizing on this manager instance.
 * - The remote callbacks ([logCallback], [serviceCallback], [deleteStatusCallback])
 *   are delivered on binder threads.
 * - Setup after binding runs in a coroutine on [Dispatchers.IO].
 *
 * ## Null guards
 * - The listeners may be null at any point; callbacks use `?.` before dereferencing.
 * - [scanFile] and [startScan] return `null` while the service is not bound.
 */
internal class UltralightScanManager(
    private val context: Context,
    private val mivonixUrl: String,
    private val credentials: ClientCredentials,
    private val clientName: String?
) : Scanner {

    /** `true` once someone has called [requestStart]. */
    private var startRequested: Boolean = false
    /** When `true`, [requestStop] keeps the service bound. */
    private var keepBound: Boolean = false
    /**
     * Receives delete-status events forwarded by [deleteStatusCallback].
     */
    private var deleteListener: ScanCallbackStub? = null
    /**
     * Null while unbound. Set when the service connects and cleared in
     * [disconnect] and on service disconnection.
     */
    private var scanManager: ScanManager? = null
    /**
     * Receives scan events whose userData is absent or not tagged with the URL content type; every
     * call is skipped while this is null, and removeJobListener sets it back to null.
     */
    private var jobListener: ScanCallbackStub? = null
    /**
     * Receives scan events whose userData content_type equals FileType.URL.ordinal; those calls
     * are skipped while this is null.
     */
    private var urlListener: UrlScanCallback? = null
    /**
     * Set by [setForegroundNotification]; handed to the service once it is bound.
     */
    private var notification: Notification? = null
    /**
     * Null until setForegroundNotification runs. The two readers fall back differently: -1 in
     * setForegroundNotification and 1 when the service connects.
     */
    private var notificationId: Int? = null

    /**
     * Current bind state; every change is published to [stateSubject].
     */
    @Volatile
    private var state: ServiceState = ServiceState.STATE_IDLE
        set(value) {
            // The setter runs on whichever thread assigns the state (the caller of connect or
            // disconnect, the main thread, or the IO coroutine), and subscribers are notified
            // synchronously on that thread.
            field = value
            stateSubject.onNext(Outcome.Success(value))
        }

    /**
     * A property initializer writes the backing field directly without calling the setter, so
     * state is already STATE_IDLE here even though stateSubject is declared after it. The subject
     * then holds this as its first value.
     */
    private val stateSubject: BehaviorSubject<Outcome<ServiceState>> =
        BehaviorSubject.createDefault(Outcome.Success(state))

    /**
     * Registered with the service only by setDeleteListener. onResult ignores its status argument
     * and only signals that deletion has started.
     */
    private val deleteStatusCallback: DeleteStatusCallback = object : DeleteStatusCallback.DeleteStatusCallbackStub() {
        override fun onResult(status:  Int) {
            deleteListener?.onStarted()
        }
        override fun onFailure(result: Int, path: String) {
            // Maps the service's delete result to an app value. For example, 4 gives
            // COULD_NOT_DELETE_NO_PERMISSION. Codes 2 and 3 both give UNINSTALL_STARTED, and any
            // unknown code is logged and also reported as UNINSTALL_STARTED.
            deleteListener?.onUninstallStatus(path,  when (result) {
                1  -> UninstallResult.DELETED
                2  -> UninstallResult.UNINSTALL_STARTED
                3  -> UninstallResult.UNINSTALL_STARTED
                4  -> UninstallResult.COULD_NOT_DELETE_NO_PERMISSION
                else -> run {
                    AppLogger.log("E", "ScanManager", "Unknown result $result")
                    UninstallResult.UNINSTALL_STARTED
                }
            })
        }
        override fun onFinished() {
            deleteListener?.onComplete()
        }
    }

    /**
     * The same instance must be passed to both bindService and unbindService, so it is created
     * once per manager.
     */
    private val connection = UltralightServiceConnection(this)
    private val logCallback = ScanLogCallback()
    /**
     * The broadcast receiver is given this flow when the service connects. With the default
     * settings it has no replay and no buffer, so events emitted while nobody collects stateFlow
     * are lost.
     */
    private val eventFlow = MutableSharedFlow<Any>()
    override val stateFlow: SharedFlow<Any> = eventFlow.asSharedFlow()
    private val receiver = UltralightBroadcastReceiver()
    private val serviceCallback = ScanServiceCallback(this)

    /**
     * Clears the stored credentials.
     */
    override fun clearCredentials() = credentials.clear()

    // INITIALIZATION
    override fun subscribe(observer: DisposableObserver<Outcome<ServiceState>>) {
        // Because the subject is a BehaviorSubject, the observer immediately receives the current
        // state, then every later change.
        stateSubject.subscribe(observer)
    }

    /**
     * Stores the credentials and logs in again if a start was requested or
     * the service is kept bound.
     */
    override fun setCredentials(uuid: String, password: String) {
        // Both values are stored before login runs, because login reads them back from the store
        // rather than from these arguments.
        credentials.putString(ClientCredentials.CredentialKey.CLIENT_UUID, uuid)
        credentials.putString(ClientCredentials.CredentialKey.CLIENT_PASSWORD, password)
        // If the service is not bound yet, login makes no remote call and returns false. The
        // stored values are still used by the login that runs when the service connects.
        if (startRequested || keepBound) {
            login()
        }
    }

    /**
     * Stores the notification and its id and forwards them to the service if
     * it is already bound; they are also passed on when the service connects.
     */
    override fun setForegroundNotification(id: Int, n: Notification) {
        notification = n
        notificationId = id
        // While unbound, this call is skipped and the stored values are sent when the service
        // connects.
        scanManager?.showNotification(notificationId ?: -1, notification)
    }

    /**
     * Sets the delete-status listener and, if the service is bound, registers
     * [deleteStatusCallback] with it.
     */
    @Throws(RemoteException::class)
    override fun setDeleteListener(callback: ScanCallbackStub) {
        deleteListener = callback
        // Registration happens only here. A listener set while unbound therefore gets no delete
        // events until this is called again after binding.
        scanManager?.registerDeleteCallback(deleteStatusCallback)
    }

    /**
     * Pushes the enabled state of every [ScanTrigger] to the remote service.
     */
    @Throws(RemoteException::class)
    override fun applySettings() {
        // The when is exhaustive over ScanTrigger, so adding a trigger will not compile until it
        // has a setting key. Each remote call is skipped while unbound, so nothing is sent then.
        for (scanType in ScanTrigger.entries) {
            val settingString = when (scanType) {
                ScanTrigger.BOOT_SCAN ->  "ULSETT_a11"
                ScanTrigger.SD_CARD_SCAN -> "ULSETT_a2"
                ScanTrigger.ON_INSTALL_SCAN -> "ULSETT_a1"
                ScanTrigger.IDLE_SCAN -> "ULSETT_a23"
                ScanTrigger.ALLOW_MOBILE_DATA -> "ULSETT_a3"
                ScanTrigger.ALLOW_METERED_SCAN -> "ULSETT_a14"
                ScanTrigger.ALLOW_USB_STORAGE_SCAN -> "ULSETT_a24"
            }
            scanManager?.setEnabled(settingString, scanType.enabled)
        }
    }

    /**
     * This only stores the flag and does not bind. It decides whether requestStop unbinds and
     * whether setCredentials logs in again.
     */
    override fun setEnabled(keepBound: Boolean) {
        this.keepBound = keepBound
    }

    override fun removeJobListener() {
        jobListener = null
    }

    /**
     * Returns the service's getTotalSize(false) result, or null while unbound.
     */
    @Throws(RemoteException::class)
    override fun startScan(): Long? = scanManager?.getTotalSize(false)

    @Throws(RemoteException::class)
    override fun cancel() {
        scanManager?.clearResults()
    }

    // REQUEST APIS
    override fun requestStart() {
        // The flag is set before connecting so that a setCredentials call arriving during or after
        // binding logs in again.
        startRequested = true
        connect()
    }

    @Throws(RemoteException::class)
    override fun cancelScan(force: Boolean) {
        // The service always receives true here, whatever value force has.
        scanManager?.cancel(true)
    }

    override fun requestStop() {
        startRequested = false
        // With keepBound set, the binding and the BOUND state survive requestStop.
        if (!keepBound) {
            disconnect()
        }
    }

    /**
     * Unbinds the remote service if currently bound and moves to
     * [ServiceState.STATE_IDLE].
     *
     * Idempotent: a second call while already idle is a no-op.
     */
    @Synchronized
    fun disconnect() {
        // STATE_BINDING also passes this check, so disconnecting before onServiceConnected still
        // unbinds. The status callback is unregistered while the proxy is still usable, and the
        // proxy is cleared last.
        if (state != ServiceState.STATE_IDLE) {
            scanManager?.unregisterStatusCallback(serviceCallback)
            context.unbindService(connection)
            state = ServiceState.STATE_IDLE
            scanManager = null
        }
    }

    // REQUESTS ( which might not be satisfied until service is bound)
    override fun scanFiles(files: ArrayList<String>?): Boolean? = scanManager?.scanFiles(files)

    /**
     * Starts [UltralightService] with the extra `extra_data_starttype=1`,
     * removes that extra again and binds to the service.
     *
     * Only does anything while idle; moves the state to
     * [ServiceState.STATE_BINDING] before the bind callback arrives.
     */
    @Synchronized
    fun connect() {
        // Calls made while BINDING or BOUND are ignored, so repeated requestStart calls bind only
        // once.
        if (state == ServiceState.STATE_IDLE) {
            val intent = Intent(context, UltralightService::class.java)
            intent.putExtra("extra_data_starttype", 1)
            ForegroundServiceHelper.startServiceSafely(context, intent)
            // The extra is removed so that it travels only with the start request; the bind
            // request still targets the same component.
            intent.removeExtra("extra_data_starttype")
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            // Synchronization means onServiceConnected cannot run until this assignment finishes,
            // so BINDING is always set before the connection callback sees the state.
            state = ServiceState.STATE_BINDING
        }
    }

    /**
     * Passes the server URL and the stored credentials to the remote service.
     *
     * @return the service's answer, or `false` if the service is not bound,
     *         the credentials are missing or empty, or a [RemoteException] occurred
     *         (in which case the service is unbound).
     */
    fun login(): Boolean {
        val credentials = credentials
        val baseUrl = mivonixUrl
        return try {
            AppLogger.log("I", "ScanManager", "Setting credentials")
            AppLogger.log("I", "ScanManager", "Mivonix url: $baseUrl")
            // The result of this call is discarded. While unbound, it and every later remote call
            // in this method are skipped.
            scanManager?.isQuarantined(baseUrl)
            val username = credentials.getString(ClientCredentials.CredentialKey.CLIENT_UUID)
            val password = credentials.getString(ClientCredentials.CredentialKey.CLIENT_PASSWORD)
            // Missing or empty credentials return false before setMode is sent. When this happens
            // during connection setup, the caller then disconnects.
            if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
                false
            } else {
                scanManager?.setMode(3)
                // A null proxy gives false, so an unbound manager never reports a successful
                // login.
                scanManager?.isPaired(username, password) ?: false
            }
        } catch (re: RemoteException) {
            disconnect()
            false
        }
    }

    companion object {
        /**
         * Unknown status codes are logged and treated as IDLE. For example, 7 gives IDLE.
         */
        private fun toJobStatus(status: Int): ScanProgress {
            return when (status) {
                0 -> ScanProgress.IDLE
                1 -> ScanProgress.SCANNING_FILES
                2 -> ScanProgress.FINISHED
                3 -> ScanProgress.ERROR
                4 -> ScanProgress.CANCELLED
                else -> {
                    AppLogger.log("E", "ScanManager", "Unknown Job Status $status")
                    ScanProgress.IDLE
                }
            }
        }

        /**
         * For example, 104 gives NETWORK. Any code outside 0 and 100–104 is logged and reported as
         * GENERIC.
         */
        private fun toErrorStatus(status: Int): ResultCode {
            return when (status) {
                0 -> ResultCode.SUCCESS
                100 -> ResultCode.GENERIC
                101 -> ResultCode.NOT_FOUND
                102 -> ResultCode.EXPIRED
                103 -> ResultCode.CANCELLED
                104 -> ResultCode.NETWORK
                else -> {
                    AppLogger.log("E", "ScanManager", "Unknown Error $status")
                    ResultCode.GENERIC
                }
            }
        }
    }

    override fun setJobListener(listener: ScanCallbackStub) {
        jobListener = listener
    }

    @Throws(RemoteException::class)
    override fun scanFile(path: String): Long? = scanManager?.startFileScan(path, false)

    /**
     * This changes a field on the shared enum entry, so it affects every user of ScanTrigger. The
     * service only sees the change on the next applySettings.
     */
    override fun setTriggerEnabled(trigger: ScanTrigger, enabled: Boolean) {
        trigger.enabled = enabled
    }

    /**
     * Routes log lines from the ultralight service into the app's logger,
     * preserving per-call priorities.
     *
     * All log priorities other than INFO/WARN/ERROR are silently dropped.
     */
    internal class ScanLogCallback : Logger.LoggerStub() {

        override fun log(severity: Int, tag: String, message: String) {
            when (severity) {
                6 -> AppLogger.log("E", tag, message)
                5 -> AppLogger.log("W", tag, message)
                4 -> AppLogger.log("I", tag, message)
            }
        }

    }

    /**
     * Binds the manager to the remote scan service and finishes the setup
     * once the service is connected.
     */
    internal class UltralightServiceConnection(private val masterView: UltralightScanManager) : ServiceConnection {

        /**
         * The lock on the manager keeps connect and disconnect from running while the proxy and
         * the receiver are being installed.
         */
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            synchronized(masterView) {
                val main = ScanManager.ScanManagerStub.asInterface(service)
                masterView.scanManager = main
                // The status callback is registered before login so that scan events are not lost
                // while setup finishes. disconnect unregisters it.
                main.registerStatusCallback(masterView.serviceCallback)
                masterView.receiver.register(masterView.context, masterView.eventFlow)

                // The remaining remote calls run on an IO coroutine outside the lock, because
                // launch returns at once. Calls to disconnect from inside it take the lock
                // themselves.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        masterView.scanManager?.registerLogger(masterView.logCallback)
                        val isLoggedIn = masterView.login()
                        // A failed login unbinds and returns to STATE_IDLE without ever reporting
                        // STATE_BOUND.
                        if (!isLoggedIn) {
                            masterView.disconnect()
                        } else {
                            masterView.scanManager?.isExcluded(masterView.context.packageName)
                            // BOUND is published only after login has succeeded and isExcluded has
                            // returned.
                            masterView.state = ServiceState.STATE_BOUND
                            masterView.scanManager?.showNotification(
                                masterView.notificationId ?: 1,
                                masterView.notification)
                            masterView.scanManager?.setEnabled("ULSETT_a15", true)
                            masterView.scanManager?.stopScan()
                            masterView.scanManager?.removeEntry(masterView.clientName)
                        }
                    } catch (e: RemoteException) {
                        // A RemoteException from any call in this sequence unbinds the service and
                        // returns to STATE_IDLE.
                        masterView.disconnect()
                    }
                }
            }
        }

        /**
         * Resetting to STATE_IDLE lets a later connect start and bind the service again. The
         * receiver's flow is cleared so that it stops emitting into eventFlow.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            synchronized(masterView) {
                masterView.scanManager = null
                masterView.state = ServiceState.STATE_IDLE
                val receiver = masterView.receiver
                val context = masterView.context
                context.unregisterReceiver(receiver.broadcastReceiver)
                receiver.eventFlow = null
            }
        }
    }
    /**
     * Routes each status callback by the userData content_type. The URL type goes to urlListener
     * and everything else to jobListener, and job type 11 is handled separately.
     */
    internal class ScanServiceCallback(private val masterView: UltralightScanManager) : ScanStatusCallback.ScanStatusCallbackStub() {

        override fun onScanResult(result: ScanTarget, scanId: Long, userData: Bundle?) {
            val scanPath = result.path
            // Bundle.getInt returns 0 for a missing key, so a bundle without content_type matches
            // only when the URL type's ordinal is 0.
            if (userData?.getInt("content_type") == FileType.URL.ordinal) {
                masterView.urlListener?.onMaliciousUrl(scanId, scanPath)
            } else {
                // The file name is taken after the last slash, so "/sdcard/a.apk" gives "a.apk"
                // and a path without a slash is used whole. File.length gives 0 for a missing
                // file.
                masterView.jobListener?.onInfectionDetected(ThreatFileInfo(
                    scanPath,
                    result.packageName,
                    result.infectionName,
                    result.infectionType == 2,
                    result.isPackage,
                    File(scanPath).length(),
                    scanPath.substring(scanPath.lastIndexOf("/") + 1)
                ), scanId)
            }
        }

        /**
         * Errors for URL scans are dropped; all other errors are forwarded as a job label.
         */
        override fun onError(scanId: Long, userData: Bundle?, result: String?) {
            if (userData == null || userData.getInt("content_type") != FileType.URL.ordinal) {
                masterView.jobListener?.onJobLabel(scanId, result)
            }
        }

        override fun onStatusChanged(jobType: Int, status: Int, scanId: Long, extra: Bundle?) {
            // Status changes for job type 11 go to the URL listener as a cancellation, carrying
            // the mapped status.
            if (jobType == 11) {
                masterView.urlListener?.onScanCancelled(toJobStatus(status), scanId)
            } else {
                // For example, job type 5 gives FULL_SYSTEM_SCAN, and any type outside 1–8 gives
                // NONE.
                masterView.jobListener?.onJobCompleted(
                    when (jobType) {
                        1 -> ScanType.INSTALLED_PACKAGE_SCAN
                        2 -> ScanType.FILE_PATH_SCAN
                        3 -> ScanType.ALL_INSTALLED_FILES_SCAN
                        4 -> ScanType.ALL_FILES_SCAN
                        5 -> ScanType.FULL_SYSTEM_SCAN
                        6 -> ScanType.IDLE_ALL_INSTALLED_PACKAGES_SCAN
                        7 -> ScanType.BOOT_SCAN
                        8 -> ScanType.IDLE_FULL_SYSTEM_SCAN
                        else -> ScanType.NONE
                    },
                    toJobStatus(status),
                    scanId
                )
            }
        }

        override fun onStarted(type: Int, scanId: Long, userData: Bundle?) {
            if (type == 11) {
                // Starts of job type 11 are not forwarded
            } else {
                masterView.jobListener?.onJobStarted(
                    when (type) {
                        1 -> ScanType.INSTALLED_PACKAGE_SCAN
                        2 -> ScanType.FILE_PATH_SCAN
                        3 -> ScanType.ALL_INSTALLED_FILES_SCAN
                        4 -> ScanType.ALL_FILES_SCAN
                        5 -> ScanType.FULL_SYSTEM_SCAN
                        6 -> ScanType.IDLE_ALL_INSTALLED_PACKAGES_SCAN
                        7 -> ScanType.BOOT_SCAN
                        8 -> ScanType.IDLE_FULL_SYSTEM_SCAN
                        else -> ScanType.NONE
                    },
                    scanId
                )
            }
        }

        /**
         * Unlike onError and onFinished, a null userData here counts as a non-URL scan and goes to
         * jobListener.
         */
        override fun onWarning(result: Int, userData: Bundle?, message: String?, scanId: Long) {
            if (userData != null && userData.getInt("content_type") == FileType.URL.ordinal) {
                masterView.urlListener?.onScanFailed(message, toErrorStatus(result), scanId)
            } else {
                masterView.jobListener?.onScanError(message, toErrorStatus(result), scanId)
            }
        }

        /**
         * The file count of URL scans is dropped.
         */
        override fun onFinished(fileCount: Int, scanId: Long, userData: Bundle?) {
            if (userData == null || userData.getInt("content_type") != FileType.URL.ordinal) {
                masterView.jobListener?.onFilesCounted(fileCount, scanId)
            }
        }

        override fun onProgress(progress: Int, userData: Bundle?, file: String?, scanId: Long) {
            if (userData != null && userData.getInt("content_type") == FileType.URL.ordinal) {
                val categoriesString = userData.getString("categories")
                // Gson returns null when the categories string is null, and that case becomes an
                // empty list.
                val categories: List<String> = Gson().fromJson<ArrayList<String>>(categoriesString, object : TypeToken<ArrayList<String>>() {}.type) ?: emptyList()
                // A missing trustworthiness key reads as 0.
                val trustworthiness = userData.getInt("trustworthiness")

                masterView.urlListener?.onScanResult(
                    file,
                    when (progress) {
                        1 -> ThreatVerdict.KNOWN_CLEAN
                        2 -> ThreatVerdict.MALICIOUS
                        3 -> ThreatVerdict.PU
                        8 -> ThreatVerdict.UNDETECTED
                        else -> ThreatVerdict.UNKNOWN
                    },
                    scanId,
                    categories,
                    trustworthiness
                )
            } else {
                // For non-URL scans, the progress value is not forwarded; only the scan id and
                // file reach the listener.
                masterView.jobListener?.onFileScanned(scanId, file)
            }
        }

    }
}
