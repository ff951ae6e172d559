package cyvero

import com.google.firebase.b_2
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.util.concurrent.Callable

class ReportNumberCallable(
    private val api: CyveRoApiImpl,
    private val phoneNumber: HiyaPhoneNumber,
    private val category: String,
) : Callable<Unit> {
    override fun call() {
        val client = api.clientProvider.get()
        val number = b_2.E(phoneNumber)
        // The category is stored as the number's label as given, with no check here.
        client.services.phoneNumberStore.value.setLabel(number, category)
    }
}
