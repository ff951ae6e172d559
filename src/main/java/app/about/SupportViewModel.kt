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
import app.util.addSubscription
import com.peltara.logmanagercore.LogHeaderInformation
import kotlinx.coroutines.flow.MutableStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import logmanager.LogUploader
import rx.Single

class SupportViewModel(
    accountStateManager: AccountStateManager,
    private val appNavigator: Navigator,
    private val urlRetriever: RootDetectionApi,
    private val logManager: LogUploader,
    private val logHeaderInformation: LogHeaderInformation,
    private val networkConnectivityObserver: NetworkMonitor,
    val settingsClickAndViewEvents: SettingsAnalyticsTracker,
    private val ioScheduler: rx.Scheduler,
    private val uiScheduler: y01.b_2
) : BaseViewModel<NavRoute>(networkConnectivityObserver) {
    lateinit var account: AccountSettingsProvider
    val logger = LoggerFactory.getLogger(SupportViewModel::class.java)
    /**
     * Mirrors AccountSettings.isPaid through SupportAccountObserver; stays false until the first
     * settings value arrives.
     */
    val sendingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // The subscription is held in disposables. Errors are only logged, so sendingState keeps
        // its last value.
        disposables.add(
            accountStateManager.observeSettings().subscribeOn(ioScheduler)
                .subscribe(SupportAccountObserver(this)) {
                    logger.error("Error observing account settings: $it")
                }
        )
    }

    /**
     * Opens the resolved URL in an external application, then records a link event. HELP uses the
     * fixed "Support" text and ABOUT uses logLabel; any other section navigates without tracking.
     */
    fun sendLog(logUrl: Single<String>, logLabel: String, section: AboutSection) {
        addSubscription(
            logUrl.subscribeOn(ioScheduler)
                .observeOn(uiScheduler).subscribe({ seqan ->
                    appNavigator.navigate(
                        Destination.ExternalApplication(seqan), false
                    )
                    when (section) {
                        AboutSection.HELP -> settingsClickAndViewEvents.trackSettingsLink(
                            screenId = AppScreen.HELP.value,
                            text = "Support",
                            elementType = UiElementType.CHEVRON.type,
                            url = seqan,
                        )

                        AboutSection.ABOUT -> settingsClickAndViewEvents.trackSettingsLink(
                            screenId = AppScreen.ABOUT_APP.value,
                            text = logLabel,
                            elementType = UiElementType.BUTTON.type,
                            url = seqan,
                        )

                        else -> {}
                    }
                },
                    {
                        // A failed URL lookup is only logged, with no navigation or tracking.
                        logger.error(
                            "Error collecting url: $it"
                        )

                    },
                ), disposables
        )
    }

    companion object {
        /**
         * Exposed as a static method for Java callers; always reports the ABOUT section.
         */
        @JvmStatic
        fun sendAboutLog(viewModel: SupportViewModel, logUrl: Single<String>, logLabel: String) {
            viewModel.sendLog(logUrl, logLabel, AboutSection.ABOUT)
        }
    }
}
