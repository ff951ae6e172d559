package app.dashboard3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util.NetworkMonitor
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import kotlinx.coroutines.CoroutineScope

// While the activity is at least started, shows the no-connection snack bar when the
// network is lost and hides it again once it is available.
class SnackBarLifecycleCollector(private val activity: DashboardActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts
        // it on the next start. No snack bar changes arrive while the activity is stopped.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.presenter.networkMonitor.observeConnectivity().collect { state ->
                when (state) {
                    NetworkMonitor.ConnectivityState.Available -> activity.setLocked(false)
                    NetworkMonitor.ConnectivityState.Lost -> activity.setLocked(true)
                    else -> Unit
                }
            }
        }
    }
}
