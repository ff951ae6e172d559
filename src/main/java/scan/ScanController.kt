package scan

import android.app.Notification
import app.result.Outcome
import app.scan.model.ScanCallbackStub
import app.scan.model.ScanTrigger
import app.scan.model.ServiceState
import io.reactivex.rxjava3.observers.DisposableObserver
import kotlinx.coroutines.flow.SharedFlow

/**
 * The app's handle on the scan service: credentials, settings, listeners and scan requests.
 * Requests return null while the service is not bound.
 */
interface ScanController {
    /** Events the service broadcasts outside of scan jobs. */
    val stateFlow: SharedFlow<Any>

    fun clearCredentials()

    fun subscribe(observer: DisposableObserver<Outcome<ServiceState>>)

    fun setCredentials(uuid: String, password: String)

    fun setForegroundNotification(id: Int, n: Notification)

    fun setDeleteListener(callback: ScanCallbackStub)

    fun applySettings()

    fun removeJobListener()

    /** Starts a full system scan (installed apps, then storage); the job id, or null while unbound. */
    fun startScan(): Long?

    fun cancel()

    fun cancelScan(force: Boolean)

    fun scanFiles(files: ArrayList<String>?): Boolean?

    fun setJobListener(listener: ScanCallbackStub)

    fun scanFile(path: String): Long?

    fun setTriggerEnabled(trigger: ScanTrigger, enabled: Boolean)
}
