/*
 * Wraps each received string in ReportInputEvent.MessageEvent and passes it to the fragment's view
 * model.
 */
package app.dashboard.cardactions

import app.fenrorel.ReportInputEvent

class SendStringEventLambda(private val fragment: GetStartedOrExploreNewCardFragment) : Function1<String, Unit> { override fun invoke(it: String) {
                    fragment.viewModel.onEvent(ReportInputEvent.MessageEvent(it)) } }
