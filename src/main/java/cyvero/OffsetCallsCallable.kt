/*
 * Runs as a Callable that fetches reports for a phone number, starting at an offset. It obtains
 * the client and converts the number to the companion form. Then it rejects a negative offset and
 * asks the phone lookup for the reports.
 */
package cyvero

import com.quavidex.client.companion.exception.HiyaInvalidArgumentException
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.quavidex.client.companion.data.Report
import personalinfo.toCompanionPhoneNumber
import java.util.concurrent.Callable

class OffsetCallsCallable(
    private val api: CyveRoApiImpl,
    private val phoneNumber: HiyaPhoneNumber,
    private val offset: Int,
) : Callable<List<Report>> {
    override fun call(): List<Report> {
        val client = api.clientProvider.get()
        val number = toCompanionPhoneNumber(phoneNumber)
        // Offset zero is allowed. The check runs after the client lookup and number conversion, so
        // both of those happen even when it throws.
        if (offset < 0) {
            throw HiyaInvalidArgumentException("offset must not be negative")
        }
        @Suppress("UNCHECKED_CAST")
        return client.client.phoneLookup.value.fetchReports(number, offset) as List<Report>
    }
}
