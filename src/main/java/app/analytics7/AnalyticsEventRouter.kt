/*
 * Receives events as an AnalyticsListener, filters or rewrites them, and hands the remaining ones
 * to the EventSink delegate. track picks a path by event type: permission changes are rebuilt with
 * readable labels; ordinary events are dropped when verbose or listed, and otherwise enriched by
 * buildEvent; one-time events are sent once and remembered; attribute updates keep only values
 * that differ from those held in dataStore. dataStore's SharedPreferences therefore holds both the
 * one-time flags and the last sent attribute values.
 */
package app.analytics7

import android.content.SharedPreferences
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventImpl
import app.analytics.AnalyticsListener
import app.analytics.EventSink
import app.analytics6.AnalyticsAttribute
import app.analytics8.CommonAttributesProvider
import app.animation.MiscUtils
import com.peltara.shaded.slf4j.Logger
import java.util.Locale
import com.peltara.shaded.slf4j.LoggerFactory
import org.apache.commons.lang3.StringUtils

/**
 * Routes analytic events, removing duplicates and transforming attributes
 */
class AnalyticsEventRouter(@JvmField val dataStore: AnalyticsDataStore,
                           @JvmField val delegate: EventSink,
                           @JvmField val commonAttributesProvider: CommonAttributesProvider) : AnalyticsListener {
    /**
     * Computed once, on first use by buildEvent, so a later change of the default locale is not
     * reflected; for example English is sent as english.
     */
    @JvmField
    val displayLanguageLazy: Lazy<String> = lazy {
        Locale.getDefault().getDisplayLanguage().lowercase(Locale.ENGLISH)
    }

    companion object {

        @JvmField
        val LOG: Logger = LoggerFactory.getLogger(AnalyticsEventRouter::class.java.getName())
        /**
         * Matched exactly and case-sensitively against EVENT, TRANSITION and ERROR event names in
         * track; a match drops the event before it reaches the delegate.
         */
        @JvmField
        val ignoredEventNames: List<String> = listOf("Activated Account", "Start Foreground Service", "Full App Scan",
                "PolicyDownloadAttempts", "Snap Initiation Get Access Token Started", "Snap Initiation Anonymous Registration Started",
                "MITM Network Probing Result",
                "AT&T VPN SDK ERROR",
                "MITM Daily Unique Network Checkin",
                "Activated Account",
                "App Security Enabled",
                "KEY_MASTER_401_RESPONSE",
                "GIAB: Purchase Event",
                "GIAB Callback",
                "GIAB: Screen Launch Error",
                "GIAB: Screen Launch Callback Response",
                "GIAB: Purchase Error",
                "GIAB: Purchase Verification Error",
                "Re-request for evsaza pushtoken details after 60 sec timeout",
                "Transition: Plus Subscription Downgrade",
                "Anonymous Registration",
                "Allow",
                "Dismissed",
                "CANCEL",
                "Error : Safe Browsing PCP Serving Tier Connection Fail")

        /**
         * Keys listed here are left out of SET_ATTRIBUTE handling: they are neither added to the
         * outgoing event nor saved.
         */
        @JvmField
        val ignoredAttributeKeys: List<String> = listOf("App Security Enabled")


        /**
         * In track, a PROCESS event whose name is listed here is dropped; PROCESS events with
         * other names are forwarded.
         */
        @JvmField
        val processEventNames: List<String> = listOf("Purchase Acknowledgement State_Checked"
                , "Purchase Acknowledgement_Received"
                , "Premium Monthly Plan_Purchased"
                , "Premium Yearly Plan_Purchased"
                , "Premium Plus Monthly Plan_Purchased"
                , "Premium Plus Yearly Plan_Purchased",
                "Snap Initiation Anonymous Registration Started",
                "Snap Initiation Get Access Token Started",
                "Safe Browsing PCP Serving Tier Connection Succeed",
                "Safe Browsing PCP Serving Tier Connection Fail")


        /**
         * Only these exact upper-case states are translated. Any other state passes through
         * unchanged and null becomes empty, so for example a lower-case granted is reported as
         * granted, not enabled.
         */
        @JvmStatic
        fun normalizeState(state: String?): String {
            return when (state) {
                "CHANGED_IN_SETTINGS" -> {
                    "disabled"
                }
                "PREVIOUSLY_DENIED" -> {
                    "false"
                }
                "DENIED_WITH_NEVER_ASK_AGAIN" -> {
                    "disabled"
                }
                "PROMPT_FIRST_TIME" -> {
                    "false"
                }
                "GRANTED" -> {
                    "enabled"
                }
                else -> {
                    state ?: ""
                }
            }
        }
    }


    /**
     * Only clears the delegate; this class keeps no buffer of its own.
     */
    override fun flush() {
        delegate.clear()
    }

    /**
     * Both arguments are ignored, so tracking cannot be switched off through this listener.
     */
    override fun setTrackingEnabled(value: Boolean, reason: String?) {
    }

    override fun track(event: AnalyticsEvent) {
        // Permission changes skip every filter below and skip buildEvent. A brand-new event
        // carries only the mapped permission, the two normalized states and the common attributes,
        // so no other properties of the incoming event are forwarded.
        if (event.getType() == AnalyticsEvent.EventType2.EVENT && event.getName2() == "Permissions Changed") {
            val permission: String? = event.getEventProperties()?.get("permission")
            val previousState: String? = event.getEventProperties()?.get("previous_state")
            val newState: String? = event.getEventProperties()?.get("new_state")
            val permissionBuilder: AnalyticsEventImpl.Builder = AnalyticsEvent.newBuilder()
            permissionBuilder.setType(AnalyticsEvent.EventType2.EVENT)
            permissionBuilder.name = "Permissions Changed"
            // Android permission names are reported under readable labels
            val permissionName: String = when (permission) {
                "android.permission.POST_NOTIFICATIONS" -> "push notifications"
                "android.permission.ACCESS_FINE_LOCATION" -> "location access"
                "android.permission.BIND_DEVICE_ADMIN" -> "device admin"
                "android.permission.READ_EXTERNAL_STORAGE" -> "files access"
                "android.permission.READ_MEDIA_IMAGES" -> "pictures and video"
                "android.permission.BIND_AUTOFILL_SERVICE" -> "auto-fill"
                "android.permission.CAMERA" -> "camera access"
                "android.permission.READ_CONTACTS" -> "contact access"
                else -> {
                    // An unmapped permission is logged and sent under its raw name; a missing
                    // permission property is sent as an empty string.
                    LOG.info("Analtyics-Permissions $permission Not mapped")
                    permission ?: ""
                }
            }
            permissionBuilder.putString("permission", permissionName)
            permissionBuilder.putString("new_state", normalizeState(newState))
            permissionBuilder.putString("previous_state", normalizeState(previousState))
            permissionBuilder.setCommonAttributes(commonAttributesProvider.getCommonAttributes())
            // Returning here keeps the type switch below from handling and sending this event a
            // second time.
            delegate.dispatch(permissionBuilder.build())
            return
        }
        when (event.getType()) {
            AnalyticsEvent.EventType2.USER_ACTION,
            AnalyticsEvent.EventType2.VIEW,
            AnalyticsEvent.EventType2.EVENT,
            AnalyticsEvent.EventType2.TRANSITION,
            AnalyticsEvent.EventType2.SECURITY,
            AnalyticsEvent.EventType2.PROCESS,
            AnalyticsEvent.EventType2.ERROR -> {
                // Events carrying a verbose flag are not forwarded
                if (event.verbose != null) {
                    return
                }
                if (event.getType() == AnalyticsEvent.EventType2.EVENT) {
                    val eventName = event.getName2()
                    if (ignoredEventNames.contains(eventName)) {
                        return
                    }
                }
                if (event.getType() == AnalyticsEvent.EventType2.PROCESS) {
                    val eventName = event.getName2()
                    if (processEventNames.contains(eventName)) {
                        return
                    }
                }
                if (event.getType() == AnalyticsEvent.EventType2.TRANSITION) {
                    val eventName = event.getName2()
                    if (ignoredEventNames.contains(eventName)) {
                        return
                    }
                }
                if (event.getType() == AnalyticsEvent.EventType2.ERROR) {
                    val eventName = event.getName2()
                    if (ignoredEventNames.contains(eventName)) {
                        return
                    }
                }
                delegate.dispatch(buildEvent(event))
            }
            // The flag is stored under the event's own name in the same preferences that hold
            // attribute values, so each name is sent once until that flag is cleared. Because the
            // flag is written after dispatch returns, an exception in dispatch leaves it unset and
            // the event is tried again on the next call.
            AnalyticsEvent.EventType2.ONE_TIME -> {
                if (!dataStore.sharedPreferences.getBoolean(event.getName2(), false)) {
                    delegate.dispatch(buildEvent(event))
                    MiscUtils.putBooleanPreference(dataStore.sharedPreferences, event.getName2(), true)
                }
            }
            // The event is dispatched even when every attribute was skipped. Changed attributes
            // are added to the builder and saved to dataStore.
            AnalyticsEvent.EventType2.SET_ATTRIBUTE -> {
                val builder: AnalyticsEvent.Builder = AnalyticsEvent.toBuilder(event)
                val attributes = event.getAttributes()!!
                attributes.entries.forEach { (key, value) ->
                    if (!ignoredAttributeKeys.contains(key)) {
                        // A null key or value in the attribute map throws here, as does a null
                        // attribute map above.
                        val attributeKey: String = key!!
                        val attributeValue: String = value!!
                        // Only attributes whose stored value changed are sent and saved
                        val skipAttribute: Boolean
                        // Prefixed keys are compared against the value read through
                        // preferencesWrapper, which is the same path that
                        // AnalyticsDataStore.putString writes them to.
                        if (AnalyticsDataStore.isPrefixedKey(attributeKey)) {
                            val savedValue: String? = dataStore.preferencesWrapper.getStringSafe(attributeKey, null)
                            skipAttribute = StringUtils.equals(savedValue, attributeValue)
                        } else {
                            val sharedPreferences: SharedPreferences = dataStore.sharedPreferences
                            // The stored type decides the comparison. A stored Boolean is compared
                            // with parseBoolean of the new text, so a stored true and a new value
                            // of TRUE count as unchanged. A stored String is compared exactly and
                            // null-safely.
                            val oldValue: Any? = sharedPreferences.all[attributeKey]
                            skipAttribute = when (oldValue) {
                                is Boolean -> {
                                    sharedPreferences.getBoolean(attributeKey, false) == java.lang.Boolean.parseBoolean(attributeValue)
                                }
                                is String -> {
                                    StringUtils.equals(sharedPreferences.getString(attributeKey, null), attributeValue)
                                }
                                else -> {
                                    // An absent value, or one of any other type, never equals the
                                    // non-null new value, so the attribute counts as changed; for
                                    // example, a key seen for the first time is sent.
                                    StringUtils.equals(null, attributeValue)
                                }
                            }
                        }
                        if (!skipAttribute) {
                            builder.attributes.put(attributeKey, attributeValue)
                            // Saving what was just added makes a later update with the same value
                            // compare equal and be skipped.
                            dataStore.putString(attributeKey, attributeValue)
                        }
                    }
                }

                delegate.dispatch(builder.build())
            }
            else -> {
            }
        }
    }


    /**
     * Ignored: verbosity filtering in track depends only on each event's own verbose field.
     */
    override fun setVerbose(value: Boolean, reason: String?) {
    }

    /**
     * Sampled events are dropped. Only UNSAMPLED events go through track, and a null event then
     * throws.
     */
    override fun trackWithVerbosity(event: AnalyticsEventImpl?, sampleGroup: AnalyticsListener.SamplingMode) {
        if (AnalyticsListener.SamplingMode.UNSAMPLED == sampleGroup) {
            track(event!!)
        }
    }

    fun buildEvent(event: AnalyticsEvent): AnalyticsEventImpl {
        val eventBuilder: AnalyticsEvent.Builder = AnalyticsEvent.toBuilder(event)
        val it: Iterator<AnalyticsAttribute> = AnalyticsAttribute.DEVICE_GUID_HASH_LIST.iterator()
        while (it.hasNext()) {
            val attribute: AnalyticsAttribute = it.next()
            val deviceGuidHashKey: String = attribute.attributeName
            // A value missing from dataStore is sent as the literal text null rather than being
            // left out; prefixed names are read through preferencesWrapper by dataStore.getString.
            val deviceGuidHash: String = dataStore.getString(attribute.attributeName, "null")!!
            eventBuilder.putString(deviceGuidHashKey, deviceGuidHash)
        }
        eventBuilder.putString(AnalyticsAttribute.APP_LANGUAGE.attributeName, displayLanguageLazy.value)
        return eventBuilder.build()

    }
}
