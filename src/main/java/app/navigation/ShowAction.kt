/*
 * Callback that passes true to the view model's showContainerLayerError.
 */
package app.navigation

import app.phonedetails.PhoneDetailsViewModel

class ShowAction(private val viewModel: PhoneDetailsViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        viewModel.showContainerLayerError(true)
    }

}
