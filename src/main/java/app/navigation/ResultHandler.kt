/*
 * Shows each received result string as a toast through the view model, passing false as the second
 * argument.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel

class ResultHandler(val viewModel: PersonalInformationViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.showToast(result, false)
    }
}
