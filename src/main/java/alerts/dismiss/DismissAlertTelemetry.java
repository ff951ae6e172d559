/*
 * Records a tap in the dismiss-alert confirmation drawer on the social media threats details
 * screen. It builds one click event from the screen, step and element values, adds the service and
 * threat category as extra properties, and passes the event's map form to the analytics helper.
 */
package alerts.dismiss;

import app.account.AppScreen;
import app.account.FlowStep;
import app.account.UiElementType;

import app.analytics8.AnalyticsHelper;


import kotlin.Pair;

public final class DismissAlertTelemetry {
    public final AnalyticsHelper analytics;

    public DismissAlertTelemetry(AnalyticsHelper analytics) {
        this.analytics = analytics;
    }

    public final void dismissAlert(
        FlowStep flowStep,
        String service,
        String threatCategory,
        String actionName,
        String actionType,
        UiElementType uiElementType
    ) {
        ViewsAnalyticsClickEventData viewsAnalyticsEventData = new ViewsAnalyticsClickEventData(
            AppScreen.SOCIAL_MEDIA_THREATS_DETAILS.getValue(),
            flowStep.getValue(),
            actionName != null ? actionName : "null",
            uiElementType.getType(),
            "dismiss social media alert confirmation drawer",
            null,
            null,
            actionType,
            kotlin.collections.MapsKt.mapOf(
                new Pair<>("service", service),
                new Pair<>("threat_category", threatCategory)
            )
        );
        analytics.trackUiInteraction(viewsAnalyticsEventData.toAnalyticsMap(), false);
    }
}
