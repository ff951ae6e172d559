/*
 * Handles a failed company fetch by logging the throwable under a fixed message and then showing a
 * network error through BreachNewsCache.
 */
package ui.surveyresult

import app.breach3.BreachNewsCache

internal class FetchCompaniesErrorHandler(
    private val viewModel: SurveyResultViewModel
) : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        viewModel.logger.error("Breach-news fetchCompanies error", e)
        BreachNewsCache.showNetworkError()
    }
}
