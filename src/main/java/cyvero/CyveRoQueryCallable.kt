package cyvero

import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import java.util.concurrent.Callable

class CyveRoQueryCallable(
    private val api: CyveRoApiImpl,
    private val query: Int,
) : Callable<Any?> {
    // query selects which store lookup runs
    override fun call(): Any? {
        val services = api.clientProvider.get().services
        // Only 0 and 1 are matched; any other value, negatives included, runs the number lookup.
        return when (query) {
            0 -> services.callCategoryStore.value.getCategories()
            1 -> services.phoneNumberStore.value.getLabels()
            else -> services.phoneNumberStore.value.getNumbers()
        }
    }
}
