/*
 * Writes the query into the view model's searchQuery state. Despite its name, invoke does not
 * suspend.
 */
package app.addservice

import app.addservice.BreachNewsViewModel as ManageServicesViewModel

class PerformSearchCoroutine(
    private val viewModel: ManageServicesViewModel,
    private val query: String,
) {
    operator fun invoke() {
        viewModel.searchQuery.value = query
    }
}
