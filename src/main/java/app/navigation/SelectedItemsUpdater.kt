/*
 * Marks the survey item with the given id as enabled and then notifies the survey preferences of
 * the change; items with other ids are left as they are.
 */
package app.navigation

import kotlinx.coroutines.flow.update
import ui.surveyresult.SurveyResultViewModel

internal class SelectedItemsUpdater(private val viewModel: SurveyResultViewModel) : Function1<Any?, Unit> {
    override fun invoke(itemId: Any?) {
        with(viewModel) {
            // The id must be a Number or the cast throws, and it is truncated to Int, so 3.9
            // selects item 3.
            val selectedId = (itemId as Number).toInt()
            state.update { state ->
                state.copy(passwordSurveyItems = state.passwordSurveyItems.map { item ->
                    if (item.itemId == selectedId) item.copy(enabled = true) else item
                })
            }
            surveyPreferences.notifySelectionChanged()
        }
    }
}
