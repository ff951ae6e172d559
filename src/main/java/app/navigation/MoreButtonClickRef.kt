/*
 * Callback that opens the more-button dialog by setting showMoreButtonDialog. The compare-and-set
 * loop rebuilds the copy from the latest screenState until no other writer has interleaved.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel
import personalinfostate.PersonalInformationState

// Reference to PersonalInformationViewModel::onMoreBtnClick
class MoreButtonClickRef(
    val receiver: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        val screenState = receiver.screenState
        while (true) {
            val currentState = screenState.value
            val updated = screenState.compareAndSet(
                currentState,
                (currentState as PersonalInformationState).copy(showMoreButtonDialog = true)
            )
            if (updated) {
                break
            }
        }
    }
}
