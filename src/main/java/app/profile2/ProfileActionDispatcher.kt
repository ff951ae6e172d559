/*
 * Forwards each screen event unchanged to the view model's onEvent, exposed as a one-argument
 * function value.
 */
package app.profile2

import com.att.mobilesecurity.compose.profile.ProfileScreenEvent
import com.att.mobilesecurity.compose.profile.ProfileViewModel

/**
 * Dispatches profile screen events to the ProfileViewModel.
 */
class ProfileActionDispatcher(
    private val viewModel: ProfileViewModel
) : Function1<ProfileScreenEvent, Unit> {
    override fun invoke(event: ProfileScreenEvent) {
        viewModel.onEvent(event)
    }
}
