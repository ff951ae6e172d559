/*
 * Forwards each entered string as a ReportInputEvent.TextEvent to handleEmailAction on the
 * fragment's viewModel property.
 */
package app.dashboard.cardactions

import app.fenrorel.ReportInputEvent

class SubmitSearchAction(val viewModel: GetStartedOrExploreNewCardFragment): (String) -> Unit {
	override operator fun invoke(inputValue: String) {
        viewModel.viewModel.handleEmailAction(ReportInputEvent.TextEvent(inputValue))
	}
}
