/*
 * Reports taps on the "Unlock Advanced" upgrade button as navigation-click events, choosing the
 * screen and app area from the tab being viewed.
 */
package app.analytics.events

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics8.AnalyticsHelper
import status.tab.ScreenType

class UpgradePrompter(private val analyticsTracker: AnalyticsHelper) {
  /**
   * Every call sends the same button text, object type and destination, and only the screen, area
   * and optional location vary; the map goes to trackNavigationClick with false as its second
   * argument.
   */
  private fun trackUnlockClick(
    appScreen: AppScreen,
    flowStep: FlowStep,
    elementLocation: String?
  ) {
    NavigationClickEventData(
      screenName = appScreen.value,
      appArea = flowStep.value,
      objectType = UiElementType.BUTTON.type,
      elementText = "Unlock Advanced",
      linkDestination = "upgrade to advanced screen",
      elementLocation = elementLocation,
    ).let { analyticsTracker.trackNavigationClick(it.toEventMap(), false) }
  }

  fun trackScreenUpgrade(screenType: ScreenType, elementLocation: String?) {
    // Only the calls-and-texts and internet tabs are tracked, and any other screen type sends
    // nothing.
    when (screenType) {
      ScreenType.CALLS_AND_TEXTS -> {
        trackUnlockClick(AppScreen.CALLS_DASHBOARD, FlowStep.CALLS_AND_TEXTS, elementLocation)
      }

      ScreenType.INTERNET -> {
        trackUnlockClick(AppScreen.NETWORK_DASHBOARD, FlowStep.NETWORK, elementLocation)
      }

      else -> {}
    }
  }
}
