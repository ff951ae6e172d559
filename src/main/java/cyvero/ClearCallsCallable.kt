/*
 * Runs as a Callable that either clears the call category store and returns Unit, or runs the bulk
 * uploader and returns its result.
 */
package cyvero

import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import java.util.concurrent.Callable

class ClearCallsCallable(
    private val api: CyveRoApiImpl,
    private val action: Int,
) : Callable<Any?> {
    // action 0 clears the call categories, any other value runs the upload
    override fun call(): Any? {
        val services = api.clientProvider.get().services
        return when (action) {
            0 -> {
                services.callCategoryStore.value.clear()
                // Unit is returned explicitly so this branch yields a value for the Any? result.
                Unit
            }
            else -> services.bulkUploader.value.upload()
        }
    }
}
