/*
 * When invoked, sends a toast event tagged with the call-details screen value and the
 * calls-and-texts flow step value.
 */
package app.calldetails

import app.account.AppScreen
import app.account.FlowStep
import app.toast.analytics.ToastViewRequiredData

internal class ReportCallDetailsLambda(
  val viewModel: CallDetailsViewModel
) : () -> Unit {
  override operator fun invoke() {
    viewModel.toastViewEvent.sendToastEvent(
        ToastViewRequiredData(AppScreen.CALL_DETAILS.value, FlowStep.CALLS_AND_TEXTS.value)
    )
  }
}
