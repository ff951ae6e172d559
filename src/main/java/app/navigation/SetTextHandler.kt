/*
 * Writes each received string into the view model's searchQuery value, replacing the previous
 * query.
 */
package app.navigation

import search.SearchViewModel

class SetTextHandler(
    private val viewModel: SearchViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.searchQuery.value = text
    }
}
