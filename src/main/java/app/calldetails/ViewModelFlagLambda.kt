/*
 * When invoked, calls the view model's unBlockCall with true.
 */
package app.calldetails

internal class ViewModelFlagLambda(
  val viewModel: CallDetailsViewModel
) : () -> Unit {
  override operator fun invoke() {
    viewModel.unBlockCall(true)
  }
}
