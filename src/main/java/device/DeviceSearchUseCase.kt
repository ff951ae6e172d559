/*
 * Passes a search string to repository.searchDevices and returns the resulting flow for the
 * PrefsCache base class. The query is not trimmed or checked here, so an empty string is passed
 * through as well.
 */
package device

import app.cache3.PrefsCache
import app.permissions.DeviceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class DeviceSearchUseCase(
    private val repository:DeviceRepository,
    dispatcher: CoroutineDispatcher=Dispatchers.IO
): PrefsCache<String>(dispatcher) {

    override fun createFlow(request:String):Flow<*>{
        val query=request

        return  repository.searchDevices(query)

    }
}
