/*
 * Turns the Outcome<LockState> stream of VaultStateController into this use case's Boolean result.
 * execute attaches one observer to the controller's result and then starts the controller. dispose
 * detaches that same observer. Only the success branch of fold publishes anything.
 */
package vault.state

import androidx.lifecycle.Observer
import app.result.Outcome
import app.result.Outcome.Success
import outcomes.fold
import status.LockState
import app.cache3.CallbackUseCase

/**
 * Republishes the controller's lock state as true unless it is expired or suspended.
 */
class LockStateLiveDataController(
    private val controller: VaultStateController
) : CallbackUseCase<Unit, Boolean>() {

    /**
     * The observer is held in a field so dispose removes exactly the instance that execute
     * registered.
     */
    private val statusObserver = Observer(::observe)

    override fun execute(params: Unit) {
        // The source is attached before the controller runs, so the first outcome it publishes has
        // an observer to reach.
        result.addSource(controller.result, statusObserver)
        controller.execute(params)
    }

    override fun dispose() {
        controller.result.removeObserver(statusObserver)
    }

    private fun observe(outcome: Outcome<LockState>) {
        fold(outcome,
            { state ->
                val locked =
                    state != LockState.Expired
                            && state != LockState.Suspended
                result.setValue(Success(locked))
            },
            { },
            { })
    }

    companion object
}
