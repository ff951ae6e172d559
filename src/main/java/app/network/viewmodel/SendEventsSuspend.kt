/*
 * Awaits the action, then sends the event on the view model's channel.
 */
package app.network.viewmodel

suspend fun sendEventsSuspend(
    proceedAction: suspend () -> Unit,
    viewModel: BaseViewModel<NetworkStateCallback>,
    event: NetworkStateCallback
) {
    proceedAction.invoke()
    viewModel.eventChannel.send(event)
}
