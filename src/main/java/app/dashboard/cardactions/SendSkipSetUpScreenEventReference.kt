/*
 * Reports that the finish-setup confirmation prompt drawer was shown on the dashboard.
 * DrawerEvents builds the parameter map, and the screen tracker's drawer-view call sends it.
 */
package app.dashboard.cardactions

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import eventmaps.DrawerEvents

/**
 * Analytics "skip setup screen viewed" event.
 */
internal class SendSkipSetUpScreenEventReference(
    private val receiver: GetStartedOrExploreNewCardViewModel
) : Function0<Unit> by {
        val tracker = receiver.screenEventTracker
        val screen = AppScreen.DASHBOARD.value
        val type = UiElementType.DRAWER.type
        /**
         * The prompt name is fixed text, and the fifth argument is passed as null.
         */
        val map = DrawerEvents.drawerEventParams(
            screen,
            FlowStep.HOME_DASHBOARD.value,
            type,
            "hide finish setup card confirmation prompt",
            null
        )
        tracker.screenAnalytics.trackDrawerView(map)
    }
