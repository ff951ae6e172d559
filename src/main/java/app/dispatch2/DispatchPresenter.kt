package app.dispatch2

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.content.Intent
import app.analytics.AnalyticsListener
import app.dispatch2.DispatchContract.DispatchState
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * The legacy load dispatch: while its screen is started it follows the account settings and sends
 * the launch on, a disabled device to its screen, an activated account to the main screen
 * (DashboardActivity, with the launch's extras), any other account to onboarding.
 */
class DispatchPresenter(
    private val host: DispatchHost,
    accountProvider: AccountSettingsProvider,
    val lifecycleListener: DispatchContract.LifecycleListener,
    val analytics: AnalyticsListener,
    val observeScheduler: Scheduler,
) {
    private val logger = LoggerFactory.getLogger(DispatchPresenter::class.java)

    /** Ended when the screen pauses. */
    val subscriptions = CompositeSubscription()

    private val states: BehaviorSubject<DispatchState> = BehaviorSubject.create()

    val stateProvider = DispatchContract.StateProvider { states.asObservable() }

    /** Follows the account settings (the current ones first) into the dispatch state. */
    val startupHandler = DispatchContract.StartupHandler {
        subscriptions.add(accountProvider.observeSettings().map { stateOf(it) }.subscribe(
            { states.onNext(it) },
            { logger.error("Account settings failed; the launch stays on the dispatch screen", it) }))
    }

    fun onStateChanged(state: DispatchState) {
        logger.info("Load dispatch: $state")
        val router: DispatchRouter = host.activity
        when (state) {
            DispatchState.DISABLED -> router.hideProgress()
            DispatchState.MAIN -> {
                val main = Intent().setClassName(host.activity, MAIN_SCREEN)
                host.activity.intent?.extras?.let { main.putExtras(it) }
                router.routeToMain(main)
            }
            DispatchState.ONBOARDING -> {
                router.routeToOnboarding(host.activity.intent)
                router.showProgress()
            }
        }
    }

    private fun stateOf(settings: AccountSettings): DispatchState = when {
        settings.deviceState() == AccountSettings.DeviceState.DISABLED -> DispatchState.DISABLED
        settings.activated() == true -> DispatchState.MAIN
        else -> DispatchState.ONBOARDING
    }

    companion object {
        const val MAIN_SCREEN = "com.att.mobilesecurity.ui.dashboard.DashboardActivity"
    }
}
