/*
 * Backs the help and about screens. On creation it mirrors the account's paid status into
 * sendingState by subscribing to settings updates on the io scheduler. sendLog resolves a log URL
 * off the UI thread, opens it as an external application on the UI scheduler, and records a link
 * event that depends on the section. Subscriptions go into the base class's disposables.
 */
package app.about

import app.account.AppScreen
import app.account.UiElementType
import account2.AccountSettingsProvider
import app.mivalor.urls.RootDetectionApi
import app.analytics8.SettingsAnalyticsTracker
import app.navigation2.Destination
import app.navigation2.Navigator
import app.network.viewmodel.BaseViewModel
import app.premium4.AccountStateManager
import app.util.NetworkMonitor
import com.peltara.logmanagercore.LogHeaderInformation
import kotlinx.coroutines.flow.MutableStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import logmanager.LogUploader
import rx.Single

class SupportViewModel(
    accountStateManager: AccountStateManager,
    private val appNavigator: Navigator,
    val urlRetriever: RootDetectionApi,
    val logManager: LogUploader?,
    val logHeaderInformation: LogHeaderInformation?,
    private val networkConnectivityObserver: NetworkMonitor,
    val settingsClickAndViewEvents: SettingsAnalyticsTracker,
    val ioScheduler: rx.Scheduler,
    val uiScheduler: rx.Scheduler
) : BaseViewModel<NavRoute>(networkConnectivityObserver) {
    /**
     * Not set anywhere here; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var account: AccountSettingsProvider
    val logger = LoggerFactory.getLogger(SupportViewModel::class.java)
    /**
     * Starts as false until the first settings update arrives, then follows
     * AccountSettings.isPaid.
     */
    val sendingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // There is no observeOn, so the observer writes sendingState on an io-scheduler thread;
        // MutableStateFlow accepts writes from any thread.
        disposables.add(
            accountStateManager.observeSettings().subscribeOn(ioScheduler)
                .subscribe(SupportAccountObserver(this)) {
                    logger.error("Error observing account settings: $it")
                }
        )
    }

    /**
     * Navigation and tracking run only after logUrl emits. On error, only a log line is written
     * and no navigation happens.
     */
    fun sendLog(logUrl: Single<String>, logLabel: String, section: AboutSection) {
        disposables.add(
            logUrl.subscribeOn(ioScheduler)
                .observeOn(uiScheduler).subscribe({ seqan ->
                    appNavigator.navigate(
                        Destination.ExternalApplication(seqan), false
                    )
                    // HELP is tracked with the fixed text "Support" as a chevron, ABOUT uses the
                    // caller's label as a button, and any other section navigates without
                    // tracking.
                    when (section) {
                        AboutSection.HELP -> settingsClickAndViewEvents.trackSettingsLink(
                            screenName = AppScreen.HELP.value,
                            elementText = "Support",
                            objectType = UiElementType.CHEVRON.type,
                            linkDestination = seqan,
                        )

                        AboutSection.ABOUT -> settingsClickAndViewEvents.trackSettingsLink(
                            screenName = AppScreen.ABOUT_APP.value,
                            elementText = logLabel,
                            objectType = UiElementType.BUTTON.type,
                            linkDestination = seqan,
                        )

                        else -> {}
                    }
                },
                    {
                        logger.error(
                            "Error collecting url: $it"
                        )

                    },
                )
        )
    }

    /**
     * Makes the help and about pages' view model; the profile screen's host hands it out.
     */
    interface Factory : app.init2.Provider<SupportViewModel>

    companion object {
        @JvmStatic
        fun sendAboutLog(viewModel: SupportViewModel, logUrl: Single<String>, logLabel: String) {
            viewModel.sendLog(logUrl, logLabel, AboutSection.ABOUT)
        }
    }
}
