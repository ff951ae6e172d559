/*
 * Sends address line text edits to the view model as AddressLineChanged events.
 */
package app.addaddress

internal class AddressLineChangedLambda(private val viewModel: AddAddressViewModel) : (String) -> Unit {
    override fun invoke(it: String) = viewModel.handleEvent(AddAddressEvent.AddressLineChanged(it))
}
