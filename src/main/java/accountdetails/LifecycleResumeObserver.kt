/*
 * Lifecycle event callback that forwards only ON_RESUME to the view model's onScreenResumed and
 * ignores every other event.
 */
package accountdetails

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.Unit

class LifecycleResumeObserver(
    val viewModel: ProfileViewModel2,
) : (LifecycleOwner, Lifecycle.Event) -> Unit {

    override fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.onScreenResumed()
            else -> {}
        }
    }
}
