/*
 * Flips the expanded state, then clears the selection, without any connectivity check.
 */
package app.monitor.ui

import app.addservice.BreachNewsViewModel

class ResetArmorAction(
    private val viewModel: BreachNewsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleExpanded()
        viewModel.clearSelection()
    }
}
