/*
 * Turns theft-alert callbacks into "Device Security Feature Used" analytics events. Each of four
 * recognized event types builds the same KPI payload and adds a metaData entry naming what
 * triggered the alert, while unrecognized types are only logged.
 */
package app.dalmero

import analytics.events.AnalyticsHelperHolder
import analytics.events.KpiEventData
import app.sytara.TheftEventType
import app.theft.DalmeRoCallback
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider

/**
 * The helper is read from the holder on each event rather than stored, so the holder must supply
 * it whenever a callback arrives.
 */
class DalmeRoEventLogger(private val analytics: AnalyticsHelperHolder) :
  DalmeRoCallback {
  private val logger = LoggerProvider.getLogger(DalmeRoEventLogger::class.java.name)
  override fun onDalmeRo(eventType: TheftEventType) {
    // Fixed at 200, so every sent event reports success; the user-test branch uses the same value
    // as a literal.
    val responseCode = 200
    when (eventType) {
      TheftEventType.ENTERED_BAD_PASSWORD -> {
        val dalmeRoData = KpiEventData(
          featureName = "theft alert",
          action = "theft alert triggered",
          responseCode = responseCode.toString(),
          responseMessage = "Success"
        )

        val finalMap = dalmeRoData.toMap()
        val metaData=hashMapOf("theft_alert_trigger" to "passcode failed")

        // In metaData + finalMap the right-hand map wins on duplicate keys, so a
        // theft_alert_trigger key in the KPI map would replace the trigger text; the result is a
        // new map and neither input is changed.
        analytics.analyticsHelper.trackEvent("Device Security Feature Used", metaData + finalMap)
      }

      TheftEventType.REMOVED_SIM -> {
        val dalmeRoData = KpiEventData(
          featureName = "theft alert",
          action = "theft alert triggered",
          responseCode =responseCode.toString(),
          responseMessage = "Success"
        )

        val finalMap = dalmeRoData.toMap()
        val metaData=hashMapOf("theft_alert_trigger" to "sim card removed")
        analytics.analyticsHelper.trackEvent("Device Security Feature Used", metaData + finalMap)
      }

      TheftEventType.CHANGED_AIRPLANE_MODE -> {
        val dalmeRoData = KpiEventData(
          featureName = "theft alert",
          action = "theft alert triggered",
          responseCode =responseCode.toString(),
          responseMessage = "Success"
        )
        val finalMap = dalmeRoData.toMap()

        val metaData=hashMapOf("theft_alert_trigger" to "airplane mode enabled")
        analytics.analyticsHelper.trackEvent("Device Security Feature Used", metaData + finalMap)
      }

      TheftEventType.TESTED_THEFT_ALERT -> {
        val dalmeRoData = KpiEventData(
          featureName = "theft alert",
          action = "theft alert triggered",
          responseCode = "200",
          responseMessage = "Success"
        )
        val finalMap = dalmeRoData.toMap()

        val metaData=hashMapOf("theft_alert_trigger" to "user test")
        analytics.analyticsHelper.trackEvent("Device Security Feature Used", metaData + finalMap)
      }
      else->{
        // Nothing is sent for other types, only an info log with the type name.
        logger.info("Event not found for analytics ${eventType.eventTypeName}")
      }
    }
  }

}
