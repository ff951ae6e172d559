/*
 * Adapts profile-screen events to a click. The incoming event is ignored, and each call hands the
 * same captured item to the view model's onItemClick.
 */
package app.profile2

import app.network.viewmodel.NetworkStateCallback
import com.att.mobilesecurity.compose.profile.ProfileScreenEvent
import com.att.mobilesecurity.compose.profile.ProfileViewModel

/**
 * Handler for profile screen actions.
 */
class ProfileActionHandler(
    private val viewModel: ProfileViewModel,
    private val item: NetworkStateCallback,
) : (ProfileScreenEvent) -> Unit {
    override fun invoke(event: ProfileScreenEvent) {
        viewModel.onItemClick(item)
    }
}
