/*
 * Edit-button callback that sends an EditAccountDetails destination. The destination carries
 * whether a profile image is currently set, read at click time.
 */
package accountdetails

import androidx.compose.runtime.State
import kotlin.Unit
import app.profile2.ProfileUiState

class ProfileEditClickHandler(
    val onEditClick: (EditAccountDetailsDestination) -> Unit,
    val uiState: State<ProfileUiState>,
) : () -> Unit {

    override fun invoke() {
        onEditClick(
            EditAccountDetailsDestination.EditAccountDetails(uiState.value.profileImage?.image != null),
        )
    }
}
