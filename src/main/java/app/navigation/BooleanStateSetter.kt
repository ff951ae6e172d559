/*
 * Callback that writes each Boolean it receives straight into the survey result view model's
 * booleanState.
 */
package app.navigation

import ui.surveyresult.SurveyResultViewModel

internal class BooleanStateSetter(private val viewModel: SurveyResultViewModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.booleanState.value = p1
    }
}
