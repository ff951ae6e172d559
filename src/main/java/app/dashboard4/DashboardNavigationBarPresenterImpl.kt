/*
 * Builds the dashboard navigation bar greeting from a count of current alerts. start() combines
 * six Rx sources, from account settings through social media alerts. AlertCountCombiner reduces
 * each set of latest values to the account and a total, and the subscriber turns that pair into a
 * greeting string for the view. Social media alerts reach the combine through
 * socialMediaAlertsSubject, which init seeds from the profile repository and a coroutine on the
 * background dispatcher keeps updated through SocialMediaAlertsCollector.
 */
package app.dashboard4

import account2.AccountSettings
import account2.AccountSettingsProvider
import app.analytics8.SwitchAction
import android.content.Context
import breach4.BreachManager
import app.breach4.BreachRepository
import app.callbacks5.DelegatingAction
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.calbetra.SocialMediaMonitoringAlert
import app.functions2.SixArgFunction
import insight.SwitchedActionCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.calls.dashboard.ResultMapper
import app.profile.ProfileRepository
import rx.Observable
import rx.Scheduler
import app.dashboard.segment.ProtectionState
import app.threats.AppInfoProvider
import threat.api.ThreatSource

class DashboardNavigationBarPresenterImpl(
    private val context: Context,
    private val view: GreetingView,
    private val account: AccountSettingsProvider,
    private val ixveTecRetriever: AppInfoProvider,
    private val wiFiSecurityStateManager: ThreatSource,
    private val breachManager: BreachManager,
    private val eltaBexInteractor: BreachRepository,
    private val socialMediaMonitoringManager: ProfileRepository,
    private val initViewSubscription: j11.b_2,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    backgroundDispatcher: CoroutineDispatcher,
    val logger: Logger
) : NavigationBarPresenter {

    /**
     * Built once from the background dispatcher, and each start call launches one more collector
     * in it.
     */
    private val coroutineScope: CoroutineScope
    /**
     * Public so SocialMediaAlertsCollector can push into it.
     */
    val socialMediaAlertsSubject: rx.subjects.BehaviorSubject<List<SocialMediaMonitoringAlert>>

    init {
        socialMediaAlertsSubject = rx.subjects.BehaviorSubject.create()
        coroutineScope = CoroutineScope(backgroundDispatcher)
        // combineLatest waits for every source to emit once, so seeding here lets a first greeting
        // appear without waiting for the collector.
        this.socialMediaAlertsSubject.onNext(socialMediaMonitoringManager.getErrors().c.value)
    }

    override fun start() {
        // Forward social media alerts into the subject that feeds the alert count
        coroutineScope.launch {
            socialMediaMonitoringManager.getErrors().c
                .c(SocialMediaAlertsCollector(this@DashboardNavigationBarPresenterImpl))
        }
        // Emits after every source has emitted at least once, then on any later change.
        // distinctUntilChanged drops a pair equal to the previous one.
        val combineLatest = Observable.combineLatest(
            account.observeSettings(),
            ixveTecRetriever.observeApps(false),
            wiFiSecurityStateManager.observeState()
                .map(ResultMapper(20) { state: ProtectionState -> state == ProtectionState.ENABLED_ALERT }),
            breachManager.observeBreaches(),
            eltaBexInteractor.observeVisibleBreaches(),
            socialMediaAlertsSubject,
            DelegatingAction(AlertCountCombiner)
        )
            .distinctUntilChanged()
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe(
                SwitchedActionCallback(1) { obj: Any? ->
                    val pair = obj as Pair<*, *>
                    val accountSettings = pair.first as AccountSettings
                    // For example, two breaches from breachManager, one social media alert and the
                    // Wi-Fi state mapped to true give 2 + 1 + 1 = 4.
                    val intValue = (pair.second as Number).toInt()
                    // A null status becomes empty, so the branches below only tell empty from
                    // non-empty.
                    val accountStatus = accountSettings.accountStatus() ?: ""
                    // Paid status comes from account.getSettings() at emission time, not from the
                    // pair. Paid users get an extra suffix string, others an empty one.
                    val isPaid = account.getSettings().isPaid()
                    var string: String
                    if (isPaid) {
                        string = context.getString(R.string.dashboard_navigation_advance_user)
                    } else {
                        string = ""
                    }
                    val string2 = if (intValue > 0) {
                        context.resources.getQuantityString(
                            R.plurals.device_alert_center_threats_found,
                            intValue,
                            intValue
                        )
                    } else {
                        ""
                    }
                    // The total is a sum of list sizes and cannot be negative, so the final branch
                    // covers exactly zero alerts with an empty status. The plural string is only
                    // used when there are alerts.
                    val string3 = if (intValue > 0 && accountStatus.isEmpty()) {
                        context.getString(
                            R.string.dashboard_navigation_greeting_only_threats,
                            string2
                        )
                    } else if (intValue > 0 && accountStatus.isNotEmpty()) {
                        context.getString(
                            R.string.dashboard_navigation_greeting_name_threats,
                            accountStatus,
                            string2
                        )
                    } else if (intValue == 0 && accountStatus.isNotEmpty()) {
                        context.getString(
                            R.string.dashboard_navigation_greeting,
                            accountStatus,
                            string
                        )
                    } else {
                        context.getString(
                            R.string.dashboard_navigation_greeting_hello,
                            string
                        )
                    }
                    view.setGreeting(string3)
                },
                SwitchAction(this, 16)
            )
        initViewSubscription.a(combineLatest)
    }

    override fun stop() {
        initViewSubscription.b()
    }

    // Pairs the account with the total number of alerts; an unsafe Wi-Fi state counts as one
    object AlertCountCombiner :
        SixArgFunction<AccountSettings, List<Any>, Boolean, List<Any>, List<Any>, List<Any>, Pair<AccountSettings, Int>> {
        /**
         * Example: list sizes 1, 0, 2 and 0 with advisory true give 3 + 1 = 4. Argument order
         * follows the sources in start, so apps come second and the Wi-Fi flag third.
         */
        override fun invoke2(
            account: AccountSettings,
            apps: List<Any>,
            advisory: Boolean,
            threats: List<Any>,
            breaches: List<Any>,
            socialMediaAlerts: List<Any>
        ): Pair<AccountSettings, Int> {
            val size = apps.size + threats.size + breaches.size + socialMediaAlerts.size
            val total = if (advisory) size + 1 else size
            return Pair(account, total)
        }
    }
}
