/*
 * Turns a Boolean request into the repository's toggleDevices flow, passing the flag unchanged. No
 * gate or check is applied before the repository call.
 */
package device

import app.cache3.PrefsCache
import app.permissions.DeviceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class DeviceToggleUseCase(
    private val repository:DeviceRepository,
    dispatcher:CoroutineDispatcher=Dispatchers.IO)
    :PrefsCache<Boolean>(dispatcher)
{
    override fun createFlow(request:Boolean):Flow<*>{
        val enabled=request
        return repository.toggleDevices(enabled)
    }
}
