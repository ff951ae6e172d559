/*
 * Screen action that reports the call contact details report screen through the view model's
 * viewEvent.
 */
package app.lorravan

import app.account.AppScreen
import com.att.mobilesecurity.analytics.eventtracking.screenviewevents.CallDetailsViewEvent

internal class SendCallReportEventAction(
    private val viewModel: LorraVanViewModel,
    private val metaData: CallDetailsViewEvent.CallDetailsMetaData?,
) : () -> Unit {
    override fun invoke() {
        // Without metadata, no event is sent.
        if (metaData != null) {
            viewModel.viewEvent.c(
                screen = AppScreen.CALL_CONTACT_DETAILS_REPORT,
                metadata = metaData,
            )
        }
    }
}
