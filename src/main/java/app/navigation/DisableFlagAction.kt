/*
 * Callback that clears the loading flag of an AddPhoneViewModel.
 */
package app.navigation

import app.addphone.AddPhoneViewModel

internal class DisableFlagAction(
    private val viewModel: AddPhoneViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(false)
    }
}
