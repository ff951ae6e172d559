/*
 * Backs the breach news center screen by extending BreachNewsPresenter, which receives the
 * repositories, formatter, survey preferences, monitoring events, network monitor and both
 * schedulers. The screen calls refresh to restart the presenter's streams, and calls openDetails
 * when an item is picked. The item is handed over through the shared SettingsHolder, not through
 * the intent. Reports delivered to onAlertsReceived are dropped.
 */
package app.peltevex

import android.content.Intent
import app.analytics8.ElementAnalyticsLogger
import app.breach3.BreachNewsPresenter
import app.breach4.BreachItem
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.breach4.SettingsHolder
import app.util.DateFormatter2
import app.util.NetworkMonitor
import analytics.events.ServiceMonitoringEvents
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailsActivity
import androidx.activity.result.ActivityResultLauncher
import ui.surveyresult.SurveyPreferences
import rx.Scheduler

/**
 * The network monitor is passed to the presenter and is also kept as a public property, as is the
 * analytics logger.
 */
class BreachNewsCenterViewModel constructor(
    private val breachItemUtil: SettingsHolder,
    breachServicesInteractor: BreachRepository2,
    eltaBexInteractor: BreachRepository,
    strings: DateFormatter2,
    kpiEventBreachNews: ServiceMonitoringEvents,
    surveyPreferences: SurveyPreferences,
    val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    val networkState: NetworkMonitor,
    mainScheduler: Scheduler,
    ioScheduler: Scheduler,
) : BreachNewsPresenter<Any>(breachServicesInteractor,
    eltaBexInteractor,
    strings,
    surveyPreferences,
    kpiEventBreachNews,
    networkState,
    mainScheduler,
    ioScheduler) {

    override fun onAlertsReceived(reports: List<BreachItem>) {
        // Reports are ignored here.
    }

    /**
     * The screen calls this on each resume: the streams of the last call are dropped, then the
     * companies and the reports are subscribed again and the reports fetched when the cache is
     * stale.
     */
    fun refresh() {
        // Clearing first stops the streams of an earlier resume from still delivering alongside
        // the new ones.
        disposables.clear()
        subscribeAll()
        loadBreachCompanies()
    }

    fun openDetails(context: BreachNewsCenterActivity, launcher: ActivityResultLauncher<Intent>,  item: BreachNewsCenterItem) {
        // The item goes into the shared holder before the launch, so it is already in place when
        // the details screen starts; any result comes back through the caller's launcher.
        breachItemUtil.settings = item
        launcher.launch(Intent(context, BreachNewsDetailsActivity::class.java))
    }
}
