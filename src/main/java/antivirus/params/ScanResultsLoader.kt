/*
 * Maps a list of threat files to the repository's delete-operation data and republishes each value
 * as a success. repository must be assigned before execute is called. Each call removes the
 * previous source first, so only the LiveData for the latest list feeds the result.
 */
package antivirus.params

import app.result.Outcome
import app.scan.model.ThreatFileInfo
import app.scanning.DeleteOperationData
import app.cache3.CallbackUseCase
import notification.viewmodel.NotificationViewModel
import androidx.lifecycle.LiveData

class ScanResultsLoader : CallbackUseCase<List<ThreatFileInfo>, DeleteOperationData>() {
    lateinit var repository: NotificationViewModel
    private var results: LiveData<DeleteOperationData>? = null

    override fun execute(sources: List<ThreatFileInfo>) {
        results?.let { result.removeSource(it) }
        results = repository.resultsFor(sources).apply {
            result.addSource(this) {
                result.value = Outcome.Success(it)
            }
        }
    }

    companion object
}
