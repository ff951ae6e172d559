/*
 * Callback that forwards each invocation to the view model's onConfirm.
 */
package app.navigation

import app.phonedetails.PhoneDetailsViewModel

class PhoneDetailsConfirmAction(private val viewModel: PhoneDetailsViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        viewModel.onConfirm()
    }
}
