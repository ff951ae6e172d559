package cyvero

import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import personalinfo.toCompanionPhoneNumber
import java.util.concurrent.Callable

/**
 * Sends the user's report of a call to the companion server (the report branch of
 * LuciSettingsCallable).
 */
class ReportCallCallable(
    private val api: CyveRoApiImpl,
    private val phoneNumber: HiyaPhoneNumber,
    private val categoryId: Int,
    // The comment travels as given.
    private val comment: String,
) : Callable<Unit> {
    override fun call() {
        val client = api.clientProvider.get()
        client.client.phoneLookup.value.submitReport2(toCompanionPhoneNumber(phoneNumber), categoryId, comment)
    }
}
