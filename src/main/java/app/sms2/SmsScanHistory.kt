/*
 * Holds the message history for Gson, which stores the deque under the SmsScanHistoryData key.
 */
package app.sms2

import com.google.gson.annotations.SerializedName
import app.errors2.SmsMessage

data class SmsScanHistory(
    @SerializedName("SmsScanHistoryData")
    val entries: ArrayDeque<SmsMessage>
) {
    override fun toString(): String = "getProgressForWorkSpecId(getIdprot=$entries)"
}
