/*
 * Toggle callback that stores the lowercase choice in both drawerCloseState and accountState's
 * generatePassword, then emits a drawer event.
 */
package app.passwords

class SetLoadingStateAction(private val viewModel: PasswordAccountViewModel) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val stateFlow = viewModel.accountState
        // Each retry rebuilds the copy from the latest drawerCloseState, so a failed
        // compare-and-set does not keep a stale copy.
        do {
            val prev = stateFlow.value
            val updated = viewModel.drawerCloseState.copy(isLowercaseChecked = isChecked)
            viewModel.drawerCloseState = updated
        } while (!stateFlow.compareAndSet(prev, prev.copy(generatePassword = updated)))
        viewModel.emitDrawerEvent()
    }
}
