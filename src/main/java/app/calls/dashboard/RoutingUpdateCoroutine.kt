/*
 * Sends one Unit signal through the view model's routing update channel and suspends until emit
 * returns.
 */
package app.calls.dashboard

class RoutingUpdateCoroutine(
  private val viewModel: ElroRioViewModel,
){

  suspend fun run() {
    viewModel.routingUpdateChannel.emit(Unit)
  }
}
