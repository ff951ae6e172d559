/*
 * Handles the picked file's content: null shows an error toast without highlighting, and any
 * non-null text is passed to importData.
 */
package app.navigation

import app.masterpassword.setup.SettingsViewModel

class ImportPickerResultHandler constructor(private val viewModel: SettingsViewModel) : Function1<String?, Unit> {
    override fun invoke(content: String?): Unit {
        if (content == null) {
            viewModel.showToast(lowerBound = "We're sorry, the file you selected could not be imported", highlightText = false)
        } else {
            viewModel.importData(content)
        }
    }

}
