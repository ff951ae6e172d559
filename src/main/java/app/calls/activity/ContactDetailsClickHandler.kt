/*
 * Screen-view callback that tracks the incoming-activity contact-details screen, but only when
 * analytics metadata was supplied.
 */
package app.calls.activity

import app.account.AppScreen
import app.analytics.events3.CallDetailsEvents

class ContactDetailsClickHandler(
    @JvmField val viewModel: RecentActivityViewModel,
    @JvmField val metaData: CallDetailsEvents.CallDetailsMetaData?
) : () -> Unit {
    override fun invoke() {
        // A local copy lets the null check smart-cast for the track call.
        val metaData = metaData
        if (metaData != null) {
            viewModel.viewEvent.track(AppScreen.CALL_CONTACT_DETAILS_INCOMING_ACTIVITY, metaData)
        }
    }
}
