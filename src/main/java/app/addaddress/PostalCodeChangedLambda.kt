/*
 * Sends postcode text edits to the view model as PostalCodeChanged events.
 */
package app.addaddress

internal class PostalCodeChangedLambda(private val viewModel: AddAddressViewModel) : (String) -> Unit {
    override fun invoke(it: String) = viewModel.handleEvent(AddAddressEvent.PostalCodeChanged(it))
}
