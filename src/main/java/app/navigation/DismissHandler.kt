/*
 * Clears the summary view model's refreshing flag when invoked and does nothing else.
 */
package app.navigation

import insight.SummaryViewModel

internal class DismissHandler(private val viewModel: SummaryViewModel) : Function0<Unit> {
    override fun invoke() {
        with(viewModel) {
            refreshing = false
        }
    }
}
