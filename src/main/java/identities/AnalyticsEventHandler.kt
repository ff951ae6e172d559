/*
 * Turns social media monitoring analytics events into logged analytics calls, and acts as a plain
 * function so it can be passed wherever a (SocialMediaAnalyticsEvent) -> Unit is expected. Each
 * event runs through two when blocks in turn. The first logs drawer view events through the view
 * model's drawer view event logger. The second logs click events through its dismiss alert
 * telemetry. The three drawer cases and the two click cases match different subtypes, and any
 * other subtype falls through both else branches without being logged.
 */
package identities

import kotlin.Unit
import kotlin.jvm.functions.Function1

import analytics.AnalyticsCategory
import analytics.ScreenName
import app.account.UiElementType
import alerts.dismiss.ViewsAnalyticsClickEventData
import app.analytics.events2.DrawerViewEventData
import socialmedia.SocialMediaAnalyticsEvent
import socialmedia.SocialMediaViewModel
import socialmedia.errorCodeOf
import socialmedia.errorDescriptionOf
import socialmedia.responseCodeOf
import socialmedia.serviceNameOf

/**
 * Holds only the view model and caches nothing between calls, so each invoke reads both telemetry
 * objects afresh.
 */
class AnalyticsEventHandler(
    private val viewModel: SocialMediaViewModel
) : Function1<SocialMediaAnalyticsEvent, Unit> {

    override fun invoke(event: SocialMediaAnalyticsEvent) {
        // Inside this block, analytics resolves against socialMediaMonitoringDrawerViewEvents, so
        // the three drawer events are logged through that object's analytics.
        with(viewModel.socialMediaMonitoringDrawerViewEvents) {
            when (event) {
                is SocialMediaAnalyticsEvent.ConnectionInProgress -> {
                    val category = ScreenName.ID_DASHBOARD
                    val object_ = AnalyticsCategory.ID_AND_PASSWORD
                    val eventData =
                        DrawerViewEventData(
                            category.value, object_.value,
                            UiElementType.DRAWER.type,
                            "social media connection in progress"
                        )

                    analytics.logEvent(category, object_, eventData.toAnalyticsMap())
                }

                is SocialMediaAnalyticsEvent.ConnectionFailed -> {
                    // This is null when responseCodeOf finds no code; otherwise the number is
                    // logged in its string form.
                    val responseCode = responseCodeOf(event.error)?.toString()
                    // Uses the error code when there is one, and falls back to the error
                    // description only when the code is null.
                    val error = errorCodeOf(event.error) ?: errorDescriptionOf(event.error)
                    // Unlike the other drawer events, the screen comes from the event, so each
                    // failure is attributed to the screen that reported it.
                    val category = event.screenName
                    val object_ = AnalyticsCategory.ID_AND_PASSWORD
                    val eventData = DrawerViewEventData(
                            category.value, object_.value,
                            UiElementType.DRAWER.type,
                            "something went wrong",
                            responseCode = responseCode,
                            error = error,
                            errorMessage = event.errorMessage
                        )

                    analytics.logEvent(category, object_, eventData.toAnalyticsMap())
                }

                is SocialMediaAnalyticsEvent.RemoveAccountPrompt -> {
                    val category = ScreenName.ID_DASHBOARD
                    val object_ = AnalyticsCategory.ID_AND_PASSWORD

                    analytics.logEvent(
                        category, object_,
                        DrawerViewEventData(
                            category.value, object_.value,
                            UiElementType.DRAWER.type,
                            "remove social media account confirmation prompt"
                        ).toAnalyticsMap()
                    )
                }

                else -> Unit
            }
        }.also {
            // Runs after the drawer block for every event. Here analytics resolves against
            // dismissAlertTelemetry, and only connect and disconnect attempts are logged, as
            // clicks tagged with the service name. DisconnectAttempt takes the service from its
            // account, while ConnectAttempt takes it from the event itself.
            with(viewModel.dismissAlertTelemetry) {
                when (event) {
                    is SocialMediaAnalyticsEvent.DisconnectAttempt ->
                        analytics.logClick(
                            ViewsAnalyticsClickEventData(
                                ScreenName.ID_DASHBOARD.value,
                                AnalyticsCategory.ID_AND_PASSWORD.value, "null",
                                UiElementType.ADD_ICON.type,
                                "social media monitoring connections card",
                                "attempt to disconnect social media monitoring service",
                                hashMapOf("service" to serviceNameOf(event.account.service))
                            ).toAnalyticsMap()
                        )

                    is SocialMediaAnalyticsEvent.ConnectAttempt ->
                        analytics.logClick(
                            ViewsAnalyticsClickEventData(
                                ScreenName.ID_DASHBOARD.value,
                                AnalyticsCategory.ID_AND_PASSWORD.value, "null",
                                UiElementType.ADD_ICON.type,
                                "social media monitoring connections card",
                                "attempt to connect social media monitoring service",
                                hashMapOf("service" to serviceNameOf(event.service))
                            ).toAnalyticsMap()
                        )

                    else -> Unit
                }
            }
        }
    }
}
