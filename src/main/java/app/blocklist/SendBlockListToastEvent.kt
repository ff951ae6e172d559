/*
 * Reports a toast view for the My Block List screen in the calls and texts flow, passing both enum
 * values to the toast reporter.
 */
package app.blocklist

import app.account.AppScreen
import app.account.FlowStep
import app.toast.analytics.ToastViewRequiredData

class SendBlockListToastEvent(private val viewModel: MyBlockListViewModel) : Function0<Unit> {
    public override operator fun invoke() {
        viewModel.toastViewEvent
            .sendToastEvent(
                ToastViewRequiredData(
                    AppScreen.MY_BLOCK_LIST.value, FlowStep.CALLS_AND_TEXTS.value
                )
            )
    }
}
