/*
 * Forwards error bottom sheet requests from the alert card fragment's view model to the dashboard
 * activity's view model while the fragment's view is at least started.
 */
package app.alert4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.ui.dashboard.alert.AlertCardFragment
import kotlinx.coroutines.launch

class AlertCardStatusObserver(private val fragment: AlertCardFragment) {

    suspend fun observe() {

        // repeatOnLifecycle suspends until the view lifecycle is destroyed. The inner block
        // restarts on each start and is cancelled on each stop.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // A missing view model or flow ends this run quietly; it is tried again on the
                // next start.
                val viewModel = fragment.viewModel ?: return@launch

                val alertStatusFlow = viewModel.alertStatusFlow ?: return@launch

                // Only a true flag is forwarded; a false state never clears the sheet.
                alertStatusFlow.collect { state ->
                    if (state.showErrorBottomSheet) {
                        (fragment.requireActivity() as? DashboardActivity)?.viewModel?.updateErrorBottomSheet(true)
                    }
                }
            }
        }
    }
}
