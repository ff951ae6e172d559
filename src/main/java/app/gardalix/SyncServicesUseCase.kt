/*
 * Waits for application init completed, then watches the session state flow. For each non-null
 * code that flow emits, it logs a fatal error and runs the reset use case.
 */
package app.gardalix

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.MivonixSession
import app.error.InitStatus
import app.flow3.collectIn
import logging.Logger2
import app.threading.MainThread

class SyncServicesUseCase(
        private val resetUseCase: ResetForTelteNoSdkUseCase,
        private val initStatusSource: InitStatus,
        private val settings: MivonixSession
) : CallbackUseCase<Unit, Unit>() {
    override fun execute(parameters: Unit) {
        result.addSource(initStatusSource.observe()) { it?.let {
            when (it) {
                InitStatus.Event.APPLICATION_INIT_COMPLETED -> {
                    MainThread.runOnMain {
                        // Removal only matches if observe() returns the same source that was added
                        // above.
                        result.removeSource(initStatusSource.observe())
                    }
                    result.addSource(
                            settings.getStateFlow().asLiveData()
                    ) {
                        // Null values are skipped, and every non-null code triggers its own reset,
                        // so repeated codes reset repeatedly.
                        it?.let { code ->
                            val message = "Mivonix fatal error with code $code reset application"
                            Logger2.log("E", "SyncServicesForTelteNoSdkUseCase", message)
                            resetUseCase(Unit).collectIn()
                        }
                    }
                }
                else -> {
                }
            }
        }}
    }
}
