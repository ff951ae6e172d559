/*
 * Builds a Boolean live value that starts false and then follows the owner's activeState, through
 * a handler registered as the mediator's source observer.
 */
package av.scan

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

internal class DerivedFlagSupplier(
    val owner: ScanManager
) : () -> MediatorLiveData<Boolean> {

    override fun invoke(): MediatorLiveData<Boolean> {
        val live = MediatorLiveData<Boolean>()
        live.value = false

        val source: MutableLiveData<Boolean> = owner.activeState
        val action = FlagChangeHandler(owner, live)

        live.addSource(source, ScanManager.FunctionObserver(action))
        return live
    }

    private class FlagChangeHandler(
        val owner: ScanManager,
        val target: MediatorLiveData<Boolean>
    ) : (Boolean) -> Unit {

        /**
         * The argument is unused: the handler posts activeState's current value, so the mediator's
         * update arrives later on the main thread.
         */
        override fun invoke(p1: Boolean) {
            val source = owner.activeState
            val state = source.value
            target.postValue(state)
        }
    }
}
