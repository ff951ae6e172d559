/*
 * Records a screen-view analytics event named Pre-Auth Screen for the intro screen, tagged with
 * the carousel position and title from navigationTarget. Both values are read at call time, so the
 * event reports whatever page is set then.
 */
package intro

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import java.util.HashMap

class OnIntroScreenPageChangeReference(private val receiver: IntroViewModel) : () -> Unit {
    override fun invoke() {
        val carouselPosition = receiver.navigationTarget.position
        val titleText = receiver.navigationTarget.title
        val attributes = HashMap<String, String>()
        attributes["carousel_position"] = carouselPosition.toString()
        attributes["title_text"] = titleText
        val eventData = ScreenViewEventData(
            AppScreen.APP_INTRO.value,
            FlowStep.PRE_AUTH.value,
            UiElementType.SCREEN.type,
            additionalAttributes = attributes
        ).toMap()
        receiver.appIntroScreenViewEvent.analyticsHelper.trackEventWithOptions("Pre-Auth Screen", eventData, false)
    }
}
