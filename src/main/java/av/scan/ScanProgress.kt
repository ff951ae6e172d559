/*
 * trackProgress registers one result listener per package with resultsSource and returns live data
 * that starts with every package IN_PROGRESS. Each answered Success code updates that package's
 * entry and posts a snapshot, which turns COMPLETED once no entry is IN_PROGRESS. The two counters
 * are shared by all calls and only grow.
 */
package av.scan

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.MivonixCallback
import app.permissions.EventTracker
import app.result.Outcome
import app.scanning.DeleteOperationData
import app.scanning.DeleteOperationData.FileState
import app.scanning.DeleteOperationData.OperationState
import com.telteno.ucf.ultralightmanager.InfectionStore
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Follows the uninstalls of threat apps that the user asked for: each package goes to the system
 * uninstaller through [resultsSource], and its answer turns its entry into SUCCESS (the package
 * went) or ERROR. [totalCount] counts the packages asked for, [scanCount] those answered.
 */
internal class ScanProgress(
    private val packageRepository: InfectionStore,
    private val resultsSource: MivonixCallback,
    private val eventLogger: EventTracker,
) {
    @Volatile
    var scanCount = 0
        private set

    @Volatile
    var totalCount = 0
        private set

    fun trackProgress(packageNames: List<String>): LiveData<DeleteOperationData> {
        // LinkedHashMap keeps the packages in the order given; a name given twice keeps one entry
        // but adds two to totalCount.
        val states = LinkedHashMap<String, FileState>()
        packageNames.forEach { states[it] = FileState.IN_PROGRESS }
        val progress = MutableLiveData(DeleteOperationData(OperationState.IN_PROGRESS, HashMap(states)))
        synchronized(this) { totalCount += packageNames.size }
        packageNames.forEach { packageName ->
            resultsSource.onResult(packageName, object : CancelResult.Listener {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(value: Outcome<Int>) {
                    // Only a Success outcome carries a code; any other outcome is ignored and
                    // leaves the entry IN_PROGRESS.
                    val code = (value as? Outcome.Success)?.data ?: return
                    // The map is changed and copied under its own lock, so each posted value is a
                    // snapshot that later answers do not alter.
                    val snapshot = synchronized(states) {
                        states[packageName] = if (code == Activity.RESULT_OK) FileState.SUCCESS else FileState.ERROR
                        HashMap(states)
                    }
                    synchronized(this@ScanProgress) { scanCount++ }
                    // For example, with two packages the first answer posts IN_PROGRESS and the
                    // second posts COMPLETED.
                    val done = snapshot.values.none { it == FileState.IN_PROGRESS }
                    progress.postValue(
                        DeleteOperationData(if (done) OperationState.COMPLETED else OperationState.IN_PROGRESS, snapshot)
                    )
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
        }
        return progress
    }
}
