/*
 * Resolves the dashboard alert shown on the current card when the user taps the resolve element.
 * When offline it only raises the loading flag and resolves nothing. Otherwise it first closes the
 * card fragment if this is the last listed alert, then reads the view model's current state and
 * picks an action by alert kind. Threats are ignored on the IO dispatcher, company breaches are
 * resolved through an Rx chain kept in the view model's disposables, monitoring breaches are
 * deleted, and social media alerts are dismissed and logged. Each action is started
 * asynchronously, so the method returns before any of them finishes.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.account.FlowStep
import app.account.UiElementType
import app.account3.IndexedAction1Alt
import app.alert4.AlertCardScreenState
import app.alert4.DismissErrorHandler
import app.alert4.DismissSocialMediaAlertAction
import app.alert4.IgnoreThreatCoroutine
import app.breach3.DispatchRunnable
import app.breach6.BreachType
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import socialmedia2.toPlatformKey
import socialmedia2.toThreatCategory

/**
 * Implementing (String) -> Unit lets the handler be passed wherever a click lambda is expected;
 * the string is the tapped element's text and is used only in the social media tracking event.
 */
class AlertResolveClickHandler(
    private val viewModel: AlertListViewModel,
    private val fragment: AlertCardFragment,
    private val alertState: State<AlertCardScreenState>
) : (String) -> Unit {

    override fun invoke(elementText: String) {
        // Being offline ends the handling here, with only the loading flag set.
        if (viewModel.isOffline()) {
            viewModel.setDataLoading(true)
        } else {
            // With exactly one alert left, the fragment is removed before any resolve work starts,
            // and even if the current state below turns out to be null; the cast throws if the
            // host activity is not a DashboardActivity.
            if (alertState.value.alertList.size == 1) {
                (fragment.requireActivity() as DashboardActivity).removeAlertFragment(fragment)
            }


            // A null current state skips every resolve action.
            viewModel.currentState()?.let {
                val alertType = it.type

                when (alertType) {
                    is DashboardAlert.MaliciousAppAlert -> {
                        // The threat is ignored only when a first assessment exists; a null record
                        // skips the branch silently.
                        alertType.firstAssessment?.let { threatRecord ->
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = IgnoreThreatCoroutine(
                                    viewModel,
                                    alertType.uri,
                                    threatRecord
                                )
                            )
                        }
                    }


                    is DashboardAlert.MaliciousFileAlert -> {
                        // Same rule as the app branch: without a first assessment nothing is
                        // launched.
                        alertType.firstAssessment?.let { threatRecord ->
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = IgnoreThreatCoroutine(
                                    viewModel,
                                    alertType.uri,
                                    threatRecord
                                )
                            )
                        }
                    }

                    is DashboardAlert.DataBreachReportAlert -> {
                        val breachItem = alertType.breachItem
                        // Only COMPANY_BREACH reports are resolved; any other breach type falls
                        // through with no action.
                        when (breachItem.alertType) {
                            BreachType.COMPANY_BREACH -> {
                                // The subscription is added to the view model's disposables so it
                                // is released with its other subscriptions; success goes to
                                // DispatchRunnable and errors to DismissErrorHandler wrapped in
                                // IndexedAction1Alt.
                                viewModel.disposables.add(viewModel.eltaBexDataProvider.resolveBreach(
                                    breachItem.guid
                                )
                                    .subscribeOn(viewModel.subscribeScheduler)
                                    .observeOn(viewModel.observeScheduler)
                                    .subscribe(
                                        DispatchRunnable(viewModel, 10),
                                        IndexedAction1Alt(
                                            29,
                                            DismissErrorHandler(viewModel)
                                        )
                                    ))
                            }
                        }
                    }

                    is DashboardAlert.BreachAlert -> {
                        // This branch matches every BreachAlert subclass, such as SSNBreachAlert
                        // or EmailBreachAlert, and runs on the view model's own dispatcher rather
                        // than IO.
                        viewModel.viewModelScope.launch(
                            viewModel.dispatcher,
                            block = AlertDeleteAction(
                                viewModel,
                                alertType.monitoringId,
                                alertType.userInfoType
                            )
                        )
                    }


                    is DashboardAlert.SocialMediaBreachAlert -> {
                        val socialMediaAlert = alertType.socialMediaMonitoringAlert
                        viewModel.viewModelScope.launch(
                            viewModel.dispatcher,
                            block = DismissSocialMediaAlertAction(
                                viewModel,
                                socialMediaAlert
                            )
                        )
                        // The tracking event is sent right after the launch, not after dismissal
                        // completes, so it is recorded even if the dismissal later fails.
                        viewModel.socialMediaMonitoringClickEvents.dismissAlert(
                            FlowStep.HOME_DASHBOARD,
                            socialMediaAlert.source.toPlatformKey(),
                            socialMediaAlert.category.toThreatCategory().label,
                            elementText,
                            "mark alert as resolved",
                            UiElementType.BUTTON
                        )
                    }
                    else -> {}
                }
            }
        }
    }

}
