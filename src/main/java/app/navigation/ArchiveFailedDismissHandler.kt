/*
 * Hides the no-network indicator by setting showNoNetwork to false through an atomic update of the
 * personal-information screen state flow.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel
import kotlinx.coroutines.flow.update

class ArchiveFailedDismissHandler(
    private val personalInformationViewModel: PersonalInformationViewModel,
) : () -> Unit {
    override fun invoke() {
        personalInformationViewModel.screenState.update {
            it.copy(showNoNetwork = false)
        }
    }
}
