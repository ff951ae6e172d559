/*
 * Records the social media alert dismiss confirmation as a drawer-view analytics event. It packs
 * the screen, flow step, drawer element type and threat metadata into DrawerViewEventData,
 * flattens it with toAnalyticsMap and passes the result to the analytics helper.
 */
package app.analytics.events2

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics8.AnalyticsHelper

class DrawerEventTracker (private val analytics: AnalyticsHelper){

    //region SOCIAL MEDIA

    fun trackSocialMediaDismiss(appArea: FlowStep, service: String?, threatCategory: String, ) {
        val screenName = AppScreen.SOCIAL_MEDIA_THREATS_DETAILS
        // The service entry is kept even when null, so the metadata always carries both keys.
        val metaData = hashMapOf(
            "service" to service,
            "threat_category" to threatCategory
        )
        val data = DrawerViewEventData(
            screenName = screenName.value,
            appArea = appArea.value,
            objectType = UiElementType.DRAWER.type,
            elementName = "dismiss social media alert confirmation",
            metaData = metaData
        )

        analytics.trackDrawerScreen(
            screenName,
            appArea,
            data.toAnalyticsMap()
           )
}



}
