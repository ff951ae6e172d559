/*
 * Stores new master key text, clears its error, and enables the button from 8 characters on: 7
 * leaves it disabled.
 */
package autofill3

import kotlinx.coroutines.flow.update

internal class UpdateTextLambda(private val viewModel: AutoFillViewModel) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        viewModel.mutableScreenState.update {
            it.copy(
                masterKey = p1,
                masterKeyError = "",
                isButtonEnabled = p1.length >= 8
            )
        }
    }
}
