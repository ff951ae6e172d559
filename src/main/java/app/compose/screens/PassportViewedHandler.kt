/*
 * Records a breach event in the VIEWED state. It uses the breach last time from the passport
 * details state and sets freemiumUser to false.
 */
package app.compose.screens

import analytics.events.AlertState
import app.passport.PassportDetailsState
import app.passport.PassportDetailsViewModel

internal class PassportViewedHandler(private val viewModel: PassportDetailsViewModel) :
    Function1<PassportDetailsState, Unit> {
    public override fun invoke(p1: PassportDetailsState) {
        viewModel.trackBreachEvent(
            alertState = AlertState.VIEWED.value,
            timestamp = p1.breachLastTime,
            freemiumUser = false
        )
    }
}
