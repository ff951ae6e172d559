package app.sms2

import gz.b_2
import app.errors2.SmsMessage

/**
 * entries is kept as given, not copied; the view model may pass its live deque.
 */
data class SmsScanHistory(
    @b_2("SmsScanHistoryData")
    val entries: ArrayDeque<SmsMessage>
) {
    override fun toString(): String = "getProgressForWorkSpecId(getIdprot=$entries)"
}
