/*
 * Turns the view model's flag off when invoked, taking no arguments.
 */
package app.navigation

import toggle.ToggleViewModel

class DismissAction(
    private val viewModel: ToggleViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setFlagState(false)
    }
}
