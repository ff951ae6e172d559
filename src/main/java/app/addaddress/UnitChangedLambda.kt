/*
 * Sends unit text edits to the view model as UnitChanged events.
 */
package app.addaddress

internal class UnitChangedLambda(private val viewModel: AddAddressViewModel) : (String) -> Unit {
    override fun invoke(it: String) = viewModel.handleEvent(AddAddressEvent.UnitChanged(it))
}
