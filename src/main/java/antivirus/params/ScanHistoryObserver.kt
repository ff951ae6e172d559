/*
 * Mirrors the repository's active state into this use case's result and wraps each Boolean in a
 * success. execute writes a debug log line and then registers the observer as a source.
 */
package antivirus.params

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.result.Outcome
import notification.viewmodel.NotificationViewModel
import logging.Logger2

class ScanHistoryObserver(private val repository: NotificationViewModel) :
    CallbackUseCase<Unit, Boolean>() {

    private val historyObserver = Observer<Boolean> { isActive ->
        result.value = Outcome.Success(isActive)
    }

    override fun execute(parameter: Unit) {
        Logger2.d("I", "ObserveScanHistoryUseCase", "start ScanHistory active observer")
        result.addSource(repository.activeState(), historyObserver)
    }

    companion object
}
