/*
 * Lifecycle callback that launches BlockListNavigationCoroutine with the view model in the given
 * scope each time the owner resumes; the owner argument is unused.
 */
package app.blocklist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches BlockListNavigationCoroutine for every lifecycle event that is ON_RESUME */
class LifecycleResumeObserver(
    private val scope: CoroutineScope,
    private val viewModel: MyBlockListViewModel
) : Function2<LifecycleOwner, Lifecycle.Event, Unit> {

    override fun invoke(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        // Every ON_RESUME starts a separate coroutine; earlier ones are not cancelled here.
        if (event == Lifecycle.Event.ON_RESUME) {
            @Suppress("UNCHECKED_CAST")
            scope.launch(block = BlockListNavigationCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }
    }

}
