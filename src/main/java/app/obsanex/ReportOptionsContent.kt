/*
 * A composable callable object that draws SpamCategoryList from the state, categories and callback
 * it holds.
 */
package app.obsanex

import androidx.compose.runtime.Composable

class ReportOptionsContent(
    private val state: ObsaNexState,
    private val categories: List<CallCategoryItem>,
    private val onCategorySelected: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        SpamCategoryList(state, categories, onCategorySelected)
    }
}
