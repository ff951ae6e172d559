package app.analytics8

import app.account.AppScreen
import app.account.FlowStep

/**
 * Reports the app's analytics: named events, user actions (UI interactions, navigation clicks,
 * external links) and views (screens by name, modals, toasts, drawers). The flag withoutDefaults
 * leaves out the common attributes that are otherwise merged into every event.
 */
interface AnalyticsHelper {
    fun trackEvent(name: String, properties: Map<String, String>)

    fun trackEventWithAttributes(name: String, properties: HashMap<String, String>)

    fun trackUiAction(properties: HashMap<String, String>)

    fun trackUiInteraction(properties: Map<String, String>, withoutDefaults: Boolean)

    fun trackNavigationClick(properties: Map<String, String>, withoutDefaults: Boolean)

    fun trackExternalLink(properties: Map<String, String>, withoutDefaults: Boolean)

    fun trackDataCopied(properties: Map<String, String>, withoutDefaults: Boolean)

    fun trackModal(properties: HashMap<String, String>)

    fun trackEventWithOptions(name: String, properties: Map<String, String>, withoutDefaults: Boolean)

    fun trackToast(properties: HashMap<String, String>)

    fun trackDrawer(properties: HashMap<String, String>)

    fun trackDrawerScreen(screenName: AppScreen, appArea: FlowStep, properties: HashMap<String, String>)
}
