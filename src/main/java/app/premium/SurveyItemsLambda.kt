/*
 * Composable callable that draws the survey row at a given index from uiState. On click it toggles
 * that item's selection in the view model's shared list and mirrors the change in
 * selectedCategories.
 */
package app.premium

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.dashboard.survey.ThreatCategory

internal class SurveyItemsLambda(
    private val uiState: State<QuickSurveyUiState>,
    private val viewModel: QuickSurveyViewModel
) {

    @Composable
    operator fun invoke(index: Int) {
        QuickSurveyListItem(
            surveyItemsModel = uiState.value.quickSurveyItemsList[index],
            onClick = {

                if(!viewModel.surveyItems[index].isSurveySelected && viewModel.getSelectedItems().size<3) {
                    // Selects only an unselected item while fewer than three are chosen; with
                    // three selected, tapping a fourth falls to the else branch and leaves it
                    // unselected.
                    viewModel.surveyItems[index] = viewModel.surveyItems[index].copy(isSurveySelected = true)
                    viewModel.selectedCategories.add(ThreatCategory.valueOf(viewModel.surveyItems[index].surveyCategory))
                }else{
                    viewModel.surveyItems[index] = viewModel.surveyItems[index].copy(isSurveySelected = false)
                    viewModel.selectedCategories.remove(ThreatCategory.valueOf(viewModel.surveyItems[index].surveyCategory))
                }

            })
    }
}
