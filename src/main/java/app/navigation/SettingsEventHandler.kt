/*
 * Dispatches support screen routes: the home route pops the back stack, and each other handled
 * route triggers a view model action using a URL from its urlRetriever or, for the scan route,
 * uploads compressed logs. The log upload subscribes on the view model's IO scheduler, observes on
 * its UI scheduler, shows a toast on success and logs any error.
 */
package app.navigation

import androidx.navigation.NavController
import app.about.AboutSection
import app.about.LogSentToastShower
import app.about.NavRoute
import app.about.SupportViewModel

class SettingsEventHandler(
    private val navController: NavController,
    private val viewModel: SupportViewModel,
) : (NavRoute) -> Unit {
    override fun invoke(event: NavRoute) {
        when {
            // This branch checks the type with is, while the inner branches compare with ==, so
            // they match only values equal to those route objects.
            event is NavRoute.HomeRoute -> navController.popBackStack()
            else -> {
                val urlRetriever = viewModel.urlRetriever
                // Any route not matched here does nothing.
                when {
                    event == NavRoute.SettingsRoute -> {
                        // The privacy policy URL is sent under the title Privacy Policy through
                        // the companion sendAboutLog.
                        SupportViewModel.sendAboutLog(viewModel, urlRetriever.getPrivacyPolicyUrl(), "Privacy Policy")
                    }
                    event == NavRoute.ScanRoute -> {
                        val logHeaderInformation = viewModel.logHeaderInformation
                        // Without a log manager the handler returns before setting the header
                        // callback or sending anything.
                        val logManager = viewModel.logManager ?: return
                        logManager.setHeaderCallBack(logHeaderInformation, "Settings")
                        val subscription = logManager.sendCompressedLogsToBackend()
                            .subscribeOn(viewModel.ioScheduler)
                            .observeOn(viewModel.uiScheduler)
                            .subscribe(
                                LogSentToastShower(viewModel)::invoke,
                            ) { viewModel.logger.error("error provideRalriLorState, msg = ${it.message}, throwable = $it;") }
                        // Kept in disposables so it is disposed together with the view
                        // model's other subscriptions.
                        viewModel.disposables.add(subscription)
                    }
                    event == NavRoute.AlertsRoute -> {
                        viewModel.sendLog(urlRetriever.getSupportUrl(), "", AboutSection.HELP)
                    }
                    event == NavRoute.ProfileRoute -> {
                        SupportViewModel.sendAboutLog(
                            viewModel,
                            urlRetriever.getTermsUrl(),
                            "Terms & Conditions",
                        )
                    }
                    event == NavRoute.PrivacyRoute -> {
                        SupportViewModel.sendAboutLog(
                            viewModel,
                            urlRetriever.getCcpaUrl(),
                            "Your Privacy Choices",
                        )
                    }
                }
            }
        }
    }
}
