/*
 * Sends city text edits to the view model as CityChanged events.
 */
package app.addaddress

internal class CityChangedLambda(private val viewModel: AddAddressViewModel) : (String) -> Unit {
    override fun invoke(it: String) = viewModel.handleEvent(AddAddressEvent.CityChanged(it))
}
