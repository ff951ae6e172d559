/*
 * Clears the add-passport view model's loading flag through setLoading(false).
 */
package app.compose.screens

import passport.AddPassportViewModel

internal class PassportDismissAction(private val viewModel: AddPassportViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(false)
    }
}
