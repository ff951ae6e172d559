/*
 * Holds the breach news details UI state in a MutableStateFlow that is exposed read-only as
 * uiState, although the activity also writes mutableUiState directly. Its methods log analytics
 * for viewing or resolving an alert, resolve a company breach through the reports provider when
 * online, and toggle the no-network and bottom-sheet flags. Rx work runs on ioScheduler, is
 * delivered on uiScheduler, and its subscriptions are collected in compositeSubscription.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails

import app.analytics8.ElementAnalyticsLogger
import androidx.activity.ComponentActivity
import breach.BreachItemUtil
import alert.actions.BreachNewsDetailUiState
import breachdetails.BreachResolveErrorHandler
import breachdetails.BreachResolvedAction
import app.peltevex.BreachNewsCenterItem
import com.peltara.shaded.slf4j.Logger
import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.FeatureType
import analytics.events.ServiceMonitoringEvents
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory as AppUtils
import looper.MainLooperScheduler
import app.network.viewmodel.BaseViewModel
import reports.BreachReportsDataProvider
import app.breach6.BreachType
import subscriptions.SubscriptionContainer
import app.util.DateFormatter
import utils.DateFormatterImpl
import app.util.NetworkMonitor
import utils.openAppSettings

class BreachNewsDetailsViewModel @Inject constructor(val breachItemUtil: BreachItemUtil,
    val eltaBexDataProvider: BreachReportsDataProvider,
    val compositeSubscription: SubscriptionContainer,
    val networkConnectivityObserver: NetworkMonitor,
    val kpiEventBreachNews: ServiceMonitoringEvents,
    dateFormatter: DateFormatterImpl,
    val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    uiScheduler: MainLooperScheduler,
    ioScheduler: rx.internal.schedulers.b_2,
) : BaseViewModel<BreachNewsDetailsAction>(
    networkConnectivityObserver) {

    /**
     * These fields re-expose constructor parameters under their interface types for callers such
     * as the activity.
     */
    val dateFormatter: DateFormatter = dateFormatter
    val uiScheduler: rx.Scheduler = uiScheduler
    val ioScheduler: rx.Scheduler = ioScheduler
    val logger: Logger = AppUtils.getLogger(BreachNewsDetailsViewModel::class.java)
    val mutableUiState = MutableStateFlow(BreachNewsDetailUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * @param isResolved true if the breach news alert was resolved, else false
     * @param breachNewsCenterItem for getting breach news item
     * @param viewed analytics for breach news alert details viewed
     */
    fun logBreachNewsEvent(
        isResolved: Boolean,
        breachNewsCenterItem: BreachNewsCenterItem?,
        viewed: Boolean,
    ) {
        // The viewed branch ignores isResolved. It logs code 200 with the VIEWED state and uses
        // the publish date for both date arguments.
        if (viewed) {
            kpiEventBreachNews.logThreatAlert(200,
                null,
                "Breach news alert details viewed",
                AlertState.VIEWED.value,
                FeatureType.BREACH_NEWS.value,
                AlertType.GENERAL_BREACH_SERVICE_ALERT.value,
                dateFormatter.sanitizeDate(breachNewsCenterItem?.publishDate),
                dateFormatter.sanitizeDate(breachNewsCenterItem?.publishDate))
        } else {
            // With isResolved = true it logs 200, the text "null", the message "Breach news alert
            // resolved", and the publish date. With false it logs 404, "Error in breach alert
            // resolving", the message "null", and the current date. These "null" values are
            // literal strings, not null.
            kpiEventBreachNews.logThreatAlert(if (isResolved) 200 else 404,
                if (isResolved) "null"
                else "Error in breach alert resolving",
                if (isResolved) "Breach news alert resolved" else "null",
                AlertState.RESOLVED.value,
                FeatureType.BREACH_NEWS.value,
                AlertType.GENERAL_BREACH_SERVICE_ALERT.value,
                if (isResolved) dateFormatter.sanitizeDate(
                    breachNewsCenterItem?.publishDate) else dateFormatter.currentDate(),
                if (isResolved) dateFormatter.sanitizeDate(
                    breachNewsCenterItem?.publishDate) else dateFormatter.currentDate())
        }
    }

    /**
     * deleting the resolved breach item, or showing the no network state when offline
     */
    fun deleteBreachItem() {
        // When offline, it shows the no-network state, closes the bottom sheet and sends no
        // request.
        if (!networkConnectivityObserver.isConnected()) {
            setNoNetwork(true)
        } else {
            val breachNewsCenterItem = mutableUiState.value.breachNewsCenterItem
            if (breachNewsCenterItem != null) {
                // Only COMPANY_BREACH items send a request. Any other type does nothing.
                when (breachNewsCenterItem.alertType) {
                    BreachType.COMPANY_BREACH -> {
                        // On success, BreachResolvedAction receives this view model and the item.
                        // Errors go to BreachResolveErrorHandler.
                        val subscription = eltaBexDataProvider.resolveBreachNews(breachNewsCenterItem.guid)
                            .g(ioScheduler)
                            .e(uiScheduler)
                            .f(BreachResolvedAction(this, breachNewsCenterItem),
                                BreachResolveErrorHandler(this))
                        compositeSubscription.add(subscription)
                    }
                }
            }
        }
    }

    fun showMarkAsResolvedBottomSheet(show: Boolean) {
        // Plain read-then-write of the value, unlike the atomic update used in setNoNetwork.
        mutableUiState.value = mutableUiState.value.copy(showMarkAsResolvedBottomSheet = show)
    }

    fun openSettings(requireActivity: ComponentActivity) {
        openAppSettings(requireActivity)
    }

    /**
     * true means the no-network state is shown. Either value also hides the bottom sheet.
     */
    fun setNoNetwork(networkConnectivity: Boolean) {
        mutableUiState.update {
            it.copy(showNoNetwork = networkConnectivity, showMarkAsResolvedBottomSheet = false)
        }
    }
}
