/*
 * Invoking it only calls setLoading(false) on the personal information view model.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel

class DismissDialogAction(
    private val viewModel: PersonalInformationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(false)
    }
}
