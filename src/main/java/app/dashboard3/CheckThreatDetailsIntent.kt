/*
 * On the presenter's dispatcher, opens threat details when the intent carries a non-empty
 * threat_guid extra, and otherwise navigates to the dashboard screen.
 */
package app.dashboard3

import android.content.Intent
import app.navigation2.Destination
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckThreatDetailsIntent(
    private val presenter: DashboardPresenterImpl,
    private val intent: Intent?
) {

    suspend operator fun invoke() {
        withContext(presenter.dispatcher) {
            val dasboardScreen = Destination.PlainScreenTwelve
            if (intent?.hasExtra("threat_guid") == true) {
                val threatId = intent.getStringExtra("threat_guid")
                // An extra that is present but null or empty is handled like a missing one.
                if (threatId.isNullOrEmpty()) {
                    presenter.navigator.navigate(dasboardScreen, false)
                } else {
                    // Loading the details runs in the presenter's scope, so this call returns
                    // without waiting for it.
                    presenter.coroutineScope.launch {
                        ThreatDetailsCoroutine(presenter, threatId)()
                    }
                }
            } else {
                presenter.navigator.navigate(dasboardScreen, false)
            }
        }
    }
}
