/*
 * Maps a Boolean status onto the presenter's view as an error or the removal of the alert card.
 */
package app.dashboard3

import kotlin.jvm.functions.Function1

internal class ViewModelToggleHandler(private val viewModel: DashboardPresenterImpl) : Function1<Boolean?, Unit> {
    public override fun invoke(status: Boolean?) {
        // A null status throws NullPointerException; true shows the error and false removes the
        // alert card.
        if (status!!) {
            viewModel.view.onError()
        } else {
            viewModel.view.removeAlertCard()
        }
    }
}
