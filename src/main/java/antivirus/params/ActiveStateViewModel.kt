/*
 * Exposes the repository's active flag as a Boolean result: execute adds the isActive LiveData to
 * the inherited result mediator, and HandlerObserver kind 0 wraps each value in Outcome.Success.
 */
package antivirus.params

import app.cache3.CallbackUseCase
import notification.viewmodel.NotificationViewModel

class ActiveStateViewModel(
    private val repository: NotificationViewModel,
) : CallbackUseCase<Unit, Boolean>() {

    private val observer: HandlerObserver = HandlerObserver(this, 0)

    override fun execute(params: Unit) {
        val status = repository.isActive()

        result.addSource(status, observer)
    }

    companion object {

    }
}
