/*
 * A Boolean callback that copies the screen state with isMasterKeyVisible set to the given value.
 */
package autofill3

import kotlinx.coroutines.flow.update

internal class SetBooleanStateLambda(private val viewModel: AutoFillViewModel) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        viewModel.mutableScreenState.update {
            it.copy(isMasterKeyVisible = p1)
        }
    }
}
