/*
 * Runs a compare-and-set loop on the view model's UI state flow, swapping in a copy of whatever
 * value is current.
 */
package app.calllog4

class StateResetter(val viewModel: CallLogViewModel) : Function1<Unit,Unit> {

    override fun invoke(unit: Unit) {
        // Replace the current UI state with an unchanged copy
        val flow = viewModel.callLogUiStateFlow
        var oldValue = flow.value
        // If another writer changes the value between the read and compareAndSet, the loop rereads
        // and copies the newer state, so that update is not overwritten.
        while (true) {
            val newValue = oldValue.copy()
            val result = flow.compareAndSet(oldValue, newValue)
            if (result) {
                break
            }
            oldValue = flow.value
        }
    }
}
