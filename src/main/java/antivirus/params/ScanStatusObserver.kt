/*
 * Mirrors the engine's event stream into result and replaces its source on every execute.
 */
package antivirus.params

import androidx.lifecycle.LiveData
import app.cache3.CallbackUseCase
import app.result.Outcome
import notification.viewmodel.NotificationViewModel

class ScanStatusObserver(
    private val engine: NotificationViewModel
) : CallbackUseCase<Unit, Unit>() {

    private var lastObserver: LiveData<Outcome<Unit>>? = null

    override fun execute(params: Unit) {
        val prev = lastObserver
        // Detaching the previous source first stops an older stream from still posting into result
        // after a re-run.
        if (prev != null) {
            result.removeSource(prev)
        }

        val source = engine.observeEvents()
        result.addSource(source) { result.setValue(it) }
        lastObserver = source
    }
}
