/*
 * Turns each emitted list of spam messages into a threat summary: the total count and the count of
 * messages not yet dismissed, joined as key=value pairs with '&'. The summary is reported through
 * the owning TextAnalyticsAttributesImpl's Reporter. It is also saved in that class's attribute
 * preferences under the attribute name, which is the value its start() replays.
 */
package app.attributes

import app.analytics6.AnalyticsAttribute
import kotlinx.coroutines.flow.FlowCollector
import spam.storage.SpamMessageEntity

class ObserveSpamThreatsJob {
    class ThreatCollector(private val analyticsImpl: TextAnalyticsAttributesImpl) :
        FlowCollector<List<SpamMessageEntity>> {
        override suspend fun emit(value: List<SpamMessageEntity>) {
            val messages = value
            val foundThreats = "found_threats" to messages.size.toString()
            // Example: three messages, one of them dismissed, give found_threats=3 and
            // new_threats=2.
            val newThreats = "new_threats" to messages.filter { !it.isDismissed }.size.toString()
            val attribute = hashMapOf(foundThreats, newThreats).entries.joinToString("&") { "${it.key}=${it.value}" }

            val ab = AnalyticsAttribute.CALLS_TEXTS_SMS_THREATS
            analyticsImpl.userAttributeHelper.report(ab, attribute)
            val editor = analyticsImpl.attributeSharedPref.edit()
            editor.putString(ab.attributeName, attribute)
            editor.apply()
        }
    }
}
