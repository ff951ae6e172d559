/*
 * Tracks the total from ScanCountUseCase and reports whether it fell. execute subscribes to the
 * count result before it starts the count use case, and dispose detaches the observer. Each
 * success is compared with lastCount, stored as the new lastCount and posted as the result. Cancel
 * and loading outcomes are dropped.
 */
package antivirus.params

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.result.Outcome
import app.result.fold

/**
 * Posts true when the count from [ScanCountUseCase] drops below the last received one, false otherwise
 * */
class ScanProgressWatcher(
    private val scanCountUseCase: ScanCountUseCase
) : CallbackUseCase<Unit, Boolean>() {

    /**
     * Starts at 0, so the first count received can never count as a drop, and a negative count is
     * the only way that case could occur.
     */
    private var lastCount = 0
    private val progressObserver = Observer<Outcome<Int>> {
        observeProgress(this, it)
    }

    override fun execute(parameter: Unit) {
        result.addSource(scanCountUseCase.result, progressObserver)
        scanCountUseCase.execute(Unit)
    }

    override fun dispose() {
        scanCountUseCase.result.removeObserver(progressObserver)
    }

    companion object {
        private fun observeProgress(
            watcher: ScanProgressWatcher,
            countOutcome: Outcome<Int>
        ) {
            fold(
                outcome = countOutcome,
                onSuccess = { count: Int ->
                    if (count < watcher.lastCount) {
                        watcher.lastCount = count
                        watcher.result.value = Outcome.Success(true)
                    } else {
                        watcher.lastCount = count
                        watcher.result.value = Outcome.Success(false)
                    }
                },
                onCancel = SilentErrorHandler,
                onLoading = NoOpAction
            )
        }
    }


}
