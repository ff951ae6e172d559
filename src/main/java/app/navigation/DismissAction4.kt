/*
 * Callback that sets the add-address view model's loading flag to false.
 */
package app.navigation

import app.addaddress.AddAddressViewModel

internal class DismissAction4(private val controller: AddAddressViewModel) : () -> Unit {
    override fun invoke() {
        controller.setLoading(false)
    }
}
