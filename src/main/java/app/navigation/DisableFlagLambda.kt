/*
 * Callback that hides the phone-details error through setErrorVisible(false).
 */
package app.navigation

import app.phonedetails.PhoneDetailsViewModel

class DisableFlagLambda(val viewModel: PhoneDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setErrorVisible(false)
    }
}
