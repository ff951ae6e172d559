package cyvero

import com.google.firebase.b_2
import com.quavidex.client.companion.exception.HiyaInvalidArgumentException
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.util.concurrent.Callable

class OffsetCallsCallable(
    private val api: CyveRoApiImpl,
    private val phoneNumber: HiyaPhoneNumber,
    private val offset: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        val client = api.clientProvider.get()
        val number = b_2.E(phoneNumber)
        // The client is fetched and the number converted before this check, so those calls still
        // run for a negative offset.
        if (offset < 0) {
            throw HiyaInvalidArgumentException("offset must not be negative")
        }
        return client.services.reportDataSource.value.getReports(number, offset)
    }
}
