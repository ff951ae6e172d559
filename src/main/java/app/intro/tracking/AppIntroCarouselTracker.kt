package app.intro.tracking

import analytics.click.ExternalClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics8.AnalyticsHelper

/**
 * Records analytics for app intro carousel clicks. Screen, flow step and element type are fixed,
 * so only the slide, text and link vary per call.
 */
class AppIntroCarouselTracker(val tracker: AnalyticsHelper) {

    /**
     * Logs an event to track clicks on app intro carousel slides.
     *
     * @param carouselSlidePosition : Position of the slide on which the click was made.
     * @param text : The text of the clicked location.
     * @param externalLink : The destination we are linking to.
     * @param title : The title of the carousel slide.
     */
    fun trackCarouselSlide(
        carouselSlidePosition: Int,
        text: String,
        externalLink: String,
        title: String
    ) {
        // Values are strings, so the slide position is stored as text, e.g. position 2 becomes
        // "2".
        val propertiesMap = HashMap<String, String>()
        propertiesMap["title_text"] = title
        propertiesMap["carousel_position"] = carouselSlidePosition.toString()

        // Every click here is reported as pre-auth text on the app intro screen.
        val externalClickEventData = ExternalClickEventData(
            screenName = AppScreen.APP_INTRO.value,
            appArea = FlowStep.PRE_AUTH.value,
            objectType = UiElementType.TEXT.type,
            elementText = text,
            linkDestination = externalLink,
            metaData = propertiesMap
        )

        tracker.trackExternalLink(externalClickEventData.toAnalyticsMap(), false)
    }
}
