/*
 * Callback that passes false to the view model's setShowNoNetworkDialog when invoked.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel

class NoNetworkDialogDismissedReference(private val viewModel: PersonalInformationViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        viewModel.setShowNoNetworkDialog(false)
    }
}
