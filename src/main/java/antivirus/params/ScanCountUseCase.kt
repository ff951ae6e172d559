/*
 * Publishes the number of detected threats, infections plus PUAs, taken from the entries that
 * ScanHistoryLoader produces. execute registers an observer on the loader's result and then starts
 * the loader. Each success goes to CountUpdater, which writes count and this use case's result.
 * Cancel and loading outcomes are dropped.
 */
package antivirus.params

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.result.Outcome
import app.result.fold
import app.scanning.ScanHistory

class ScanCountUseCase(
    private val repository: ScanHistoryLoader
) : CallbackUseCase<Unit, Int>() {

    /**
     * Holds the last total computed by CountUpdater, written just before that total is posted.
     */
    var count = 0

    private val countObserver = Observer<Outcome<ScanHistory.ScanHistoryEntry?>> { historyOutcome ->
        fold(
            outcome = historyOutcome,
            onSuccess = CountUpdater(this),
            onCancel = IgnoreErrorHandler,
            onLoading = EmptyAction
        )
    }

    override fun execute(parameters: Unit) {
        result.addSource(repository.result, countObserver)
        repository.execute(Unit)
    }

    override fun dispose() {
        repository.result.removeObserver(countObserver)
    }


    companion object
}
