/*
 * Builds analytics events and hands each one to the injected listener through `track`. The common
 * attributes from `commonAttributesProvider` are merged with the caller's properties on the way.
 * Named events and user actions use `AnalyticsEvent.builder()`, and page views use
 * `viewBuilder()`. The `withoutDefaults` overloads substitute an empty map for the common
 * attributes, so only the caller's properties are sent. User-action paths go through
 * `trackUserAction`, which adds nothing itself, so callers must merge before calling it.
 */
package app.analytics8

import app.account.AppScreen
import app.account.FlowStep
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsListener
import app.util.iter.MapBuilder
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Holds no mutable state; every call reads the common attributes afresh from the provider, so they
 * can change between events.
 */
class AnalyticsEventReporter(
    private val mAnalytics: AnalyticsListener,
    private val commonAttributesProvider: CommonAttributesProvider,
) : AnalyticsHelper {

    /**
     * Sends a plain EVENT whose name is `name`, carrying the caller's properties merged with the
     * current common attributes.
     */
    override fun trackEvent(name: String, properties: Map<String, String>) {
        val map1 = commonAttributesProvider.get()
        val map2 = MapBuilder.merge(properties, map1)
        val event = AnalyticsEvent.builder()
            .setType(AnalyticsEvent.EventType2.EVENT)
            .setName(name)
            .putAll(map2)
            .build()
        mAnalytics.track(event)
    }

    /**
     * Produces the same event as `trackEvent`; only the declared parameter type differs.
     */
    override fun trackEventWithAttributes(name: String, properties: HashMap<String, String>) {
        val map1 = commonAttributesProvider.get()
        val map2 = MapBuilder.merge(properties, map1)
        val event = AnalyticsEvent.builder()
            .setType(AnalyticsEvent.EventType2.EVENT)
            .setName(name)
            .putAll(map2)
            .build()
        mAnalytics.track(event)
    }

    /**
     * Sends a USER_ACTION with the fixed entity "UI Interaction" and always includes the common
     * attributes, unlike `trackUiInteraction`.
     */
    override fun trackUiAction(properties: HashMap<String, String>) {
        val map1 = commonAttributesProvider.get()
        val map2 = MapBuilder.merge(properties, map1)
        val event = AnalyticsEvent.builder()
            .setType(AnalyticsEvent.EventType2.USER_ACTION)
            .setEntity("UI Interaction")
            .putAll(map2)
            .build()
        mAnalytics.track(event)
    }

    /**
     * With `withoutDefaults` true the merge is against an empty map, so the event carries only
     * `properties`; otherwise the common attributes are added before `trackUserAction` builds the
     * USER_ACTION.
     */
    override fun trackUiInteraction(properties: Map<String, String>, withoutDefaults: Boolean) {
        val attributes = if (withoutDefaults) hashMapOf() else commonAttributesProvider.get()
        trackUserAction("UI Interaction", MapBuilder.merge(properties, attributes))
    }

    override fun trackNavigationClick(properties: Map<String, String>, withoutDefaults: Boolean) {
        val attributes = if (withoutDefaults) hashMapOf() else commonAttributesProvider.get()
        trackUserAction("Navigation Click", MapBuilder.merge(properties, attributes))
    }

    override fun trackExternalLink(properties: Map<String, String>, withoutDefaults: Boolean) {
        val attributes = if (withoutDefaults) hashMapOf() else commonAttributesProvider.get()
        trackUserAction("External Link Click", MapBuilder.merge(properties, attributes))
    }

    /**
     * Unlike the other `withoutDefaults` methods, this one sends a named EVENT ("Data Copied")
     * rather than a USER_ACTION.
     */
    override fun trackDataCopied(properties: Map<String, String>, withoutDefaults: Boolean) {
        val attrs = if (withoutDefaults) hashMapOf() else commonAttributesProvider.get()
        val map = MapBuilder.merge(properties, attrs)
        val event = AnalyticsEvent.builder()
            .setType(AnalyticsEvent.EventType2.EVENT)
            .setName("Data Copied")
            .putAll(map)
            .build()
        mAnalytics.track(event)
    }

    /**
     * Adds no common attributes of its own, so direct callers get exactly `map` on the event; the
     * overriding methods above merge defaults before delegating here.
     */
    fun trackUserAction(entityName: String, map: LinkedHashMap<String, String>) {
        val event = AnalyticsEvent.builder()
            .setType(AnalyticsEvent.EventType2.USER_ACTION)
            .setEntity(entityName)
            .putAll(map)
            .build()
        mAnalytics.track(event)
    }

    /**
     * Sends a page view whose page is `ObjectType.MODAL.type`, i.e. "Modal".
     */
    override fun trackModal(properties: HashMap<String, String>) {
        val map1 = commonAttributesProvider.get()
        val map2 = MapBuilder.merge(properties, map1)
        val event = AnalyticsEvent.viewBuilder()
            .setPage(ObjectType.MODAL.type)
            .putAll(map2)
            .build()
        mAnalytics.track(event)
    }

    /**
     * `name` becomes the page of a view event, not an event name. For example,
     * `ElementAnalyticsLogger.logScreenView` passes "Identity and Password Screen" here.
     */
    override fun trackEventWithOptions(
        name: String,
        properties: Map<String, String>,
        withoutDefaults: Boolean,
    ) {
        val attributes = if (withoutDefaults) hashMapOf() else commonAttributesProvider.get()
        val map = MapBuilder.merge(properties, attributes)
        val event = AnalyticsEvent.viewBuilder()
            .setPage(name)
            .putAll(map)
            .build()
        mAnalytics.track(event)
    }

    /**
     * The page is the literal "Toast", which has no matching `ObjectType` entry.
     */
    override fun trackToast(properties: HashMap<String, String>) {
        val map1 = commonAttributesProvider.get()
        val map2 = MapBuilder.merge(properties, map1)
        val event = AnalyticsEvent.viewBuilder()
            .setPage("Toast")
            .putAll(map2)
            .build()
        mAnalytics.track(event)
    }

    override fun trackDrawer(properties: HashMap<String, String>) {
        val map1 = commonAttributesProvider.get()
        val map2 = MapBuilder.merge(properties, map1)
        val event = AnalyticsEvent.viewBuilder()
            .setPage(ObjectType.DRAWER.type)
            .putAll(map2)
            .build()
        mAnalytics.track(event)
    }

    /**
     * Writes `screen_name` and `app_area` into the property map first, so they replace any
     * same-named keys the caller passed. The result is then merged with the common attributes and
     * sent as a "Drawer" page view.
     */
    override fun trackDrawerScreen(
        screenName: AppScreen,
        appArea: FlowStep,
        properties: HashMap<String, String>,
    ) {
        val map1 = MapBuilder.mutableCopy(properties)

        map1["screen_name"] = screenName.value
        map1["app_area"] = appArea.value

        val map2 = commonAttributesProvider.get()
        val map3 = MapBuilder.merge(map1, map2)
        val event = AnalyticsEvent.viewBuilder()
            .setPage(ObjectType.DRAWER.type)
            .putAll(map3)
            .build()
        mAnalytics.track(event)
    }

    private val logger = LoggerFactory.getLogger(AnalyticsEventReporter::class.java)

    // Define the ObjectType enum class
    enum class ObjectType(val type: String) {
        // The `type` strings are the values sent as page names. Note the mixed casing: "Drawer"
        // and "Modal" versus "button" and "link".
        SCREEN("Screen"),
        DRAWER("Drawer"),
        MODAL("Modal"),
        BUTTON("button"),
        LINK("link"),
        ACCORDION("accordion"),
        RADIAL("radial"),
        TAB("tab")
    }
}
