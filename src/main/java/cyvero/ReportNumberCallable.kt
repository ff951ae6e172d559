/*
 * Runs as a Callable that converts a phone number to the companion form, then labels it with the
 * given category in the caller ID source.
 */
package cyvero

import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import personalinfo.toCompanionPhoneNumber
import java.util.concurrent.Callable

class ReportNumberCallable(
    private val api: CyveRoApiImpl,
    private val phoneNumber: HiyaPhoneNumber,
    private val category: String?,
) : Callable<Unit> {
    override fun call() {
        val client = api.clientProvider.get()
        val number = toCompanionPhoneNumber(phoneNumber)
        // category is nullable and is passed to setLabel as is.
        client.client.callerIdSource.value.setLabel(number, category)
    }
}
