package av.scan

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

private class DerivedFlagSupplier(
    val owner: ScanManager
) : () -> MediatorLiveData<Boolean> {

    override fun invoke(): MediatorLiveData<Boolean> {
        val live = MediatorLiveData<Boolean>()
        live.k(false)

        // The cast assumes activeState holds a MutableLiveData of Boolean; anything else throws
        // ClassCastException.
        val source: MutableLiveData<Boolean> = owner.activeState.value as MutableLiveData<Boolean>
        val action = FlagChangeHandler(owner, live)

        live.addSource(source, ScanManager.FunctionObserver(action))
        return live
    }

    private class FlagChangeHandler(
        val owner: ScanManager,
        val target: MediatorLiveData<Boolean>
    ) : (Boolean) -> Unit {

        override fun invoke(p1: Boolean) {
            // Reads the source again on each change instead of using the delivered value.
            val source = owner.activeState.value as MutableLiveData<Boolean>
            val state = source.value
            target.i(state)
        }
    }
}
