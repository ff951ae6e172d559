package app.navigation

import androidx.navigation.NavController
import rxadapters.ActionAdapter
import app.about.AboutSection
import app.about.LogSentToastShower
import app.about.NavRoute
import app.about.SupportViewModel
import app.analytics8.BreachNewsCenterErrorHandler

class SettingsEventHandler(
    private val navController: NavController,
    private val viewModel: SupportViewModel,
) : (NavRoute) -> Unit {
    override fun invoke(event: NavRoute) {
        when {
            // HomeRoute is matched by type; the other routes by equality, so each must be a single
            // instance or define equals.
            event is NavRoute.HomeRoute -> navController.popBackStack()
            else -> {
                val urlRetriever = viewModel.urlRetriever
                // Routes not listed below fall through with no effect.
                when {
                    event == NavRoute.SettingsRoute -> {
                        // SettingsRoute is paired with the privacy policy URL.
                        SupportViewModel.sendAboutLog(viewModel, urlRetriever.getPrivacyPolicyUrl(), "Privacy Policy")
                    }
                    event == NavRoute.ScanRoute -> {
                        val logHeaderInformation = viewModel.logHeaderInformation
                        val logManager = viewModel.logManager
                        // Set before the upload starts, so the header callback is in place when
                        // the compressed logs are sent.
                        logManager.setHeaderCallBack(logHeaderInformation, "Settings")
                        // Upload runs on the IO scheduler and reports on the UI scheduler; success
                        // shows the log-sent toast and errors go to the error handler.
                        val subscription = logManager.sendCompressedLogsToBackend()
                            .subscribeOn(viewModel.ioScheduler)
                            .observeOn(viewModel.uiScheduler)
                            .subscribe(
                                ActionAdapter(12, LogSentToastShower(viewModel)),
                                BreachNewsCenterErrorHandler(viewModel, 9),
                            )
                        // Kept in compositeSubscription so it is disposed together with the view
                        // model's other subscriptions.
                        viewModel.compositeSubscription.add(subscription)
                    }
                    event == NavRoute.AlertsRoute -> {
                        // AlertsRoute is paired with the help URL and sent through sendLog, not
                        // sendAboutLog.
                        viewModel.sendLog(urlRetriever.getHelpUrl(), "", AboutSection.HELP)
                    }
                    event == NavRoute.ProfileRoute -> {
                        SupportViewModel.sendAboutLog(
                            viewModel,
                            urlRetriever.getTermsAndConditionsUrl(),
                            "Terms & Conditions",
                        )
                    }
                    event == NavRoute.PrivacyRoute -> {
                        SupportViewModel.sendAboutLog(
                            viewModel,
                            urlRetriever.getPrivacyChoicesUrl(),
                            "Your Privacy Choices",
                        )
                    }
                }
            }
        }
    }
}
