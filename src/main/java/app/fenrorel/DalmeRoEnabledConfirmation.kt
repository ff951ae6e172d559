/*
 * Calls i_2.c() before tracking a drawer element analytics event for the theft alerts enabled
 * confirmation.
 */
package app.fenrorel

import st0.i_2

class DalmeRoEnabledConfirmation(private val viewModel: DalmeRoCardViewModel) {
    suspend fun trackConfirmation() {
        i_2.c()
        viewModel.deviceAnalyticsEvent.trackDrawerElementDefault("theft alerts enabled confirmation")
    }
}
