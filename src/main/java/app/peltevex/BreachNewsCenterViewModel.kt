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
import activityresult.ActivityResultLauncher2
import rx.internal.schedulers.a_2
import ui.surveyresult.SurveyPreferences
import schedulers.Scheduler

/**
 * Most dependencies go straight to BreachNewsPresenter; only breachItemUtil, the analytics logger
 * and the network observer are also kept as fields here.
 */
class BreachNewsCenterViewModel constructor(
    private val breachItemUtil: SettingsHolder,
    breachServicesInteractor: BreachRepository2,
    eltaBexInteractor: BreachRepository,
    strings: DateFormatter2,
    kpiEventBreachNews: ServiceMonitoringEvents,
    surveyPreferences: SurveyPreferences,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor,
    mainScheduler: Scheduler,
    ioScheduler: a_2,
) : BreachNewsPresenter<Any>(breachServicesInteractor,
    eltaBexInteractor,
    strings,
    surveyPreferences,
    kpiEventBreachNews,
    networkConnectivityObserver,
    mainScheduler,
    ioScheduler) {

    override fun onAlertsReceived(reports: List<BreachItem>) {
        // Reports are ignored here.
    }

    fun openDetails(context: BreachNewsCenterActivity, launcher: ActivityResultLauncher2,  item: BreachNewsCenterItem) {
        // The Intent below carries no extras, so the selected item is handed over through
        // breachItemUtil.settings instead; it must be set before the launch.
        breachItemUtil.settings = item
        launcher.launch(Intent(context, BreachNewsDetailsActivity::class.java))
    }
}
