package cyvero

import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import personalinfo.toCompanionPhoneNumber
import java.util.concurrent.Callable

/**
 * Takes a number off the line's block list through the companion client.
 */
class UnblockNumberCallable(
    private val api: CyveRoApiImpl,
    private val phoneNumber: HiyaPhoneNumber,
) : Callable<Unit> {
    override fun call() {
        api.clientProvider.get().client.callerIdSource.value.removeNumber(toCompanionPhoneNumber(phoneNumber))
    }
}
