/*
 * Supplies the device list to the PrefsCache base class. createFlow returns
 * repository.getDevices() and ignores the RenameDeviceParams it is given.
 */
package device

import app.cache3.PrefsCache
import app.permissions.DeviceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class DeviceListUseCase(
    private val repository:DeviceRepository,
    dispatcher:CoroutineDispatcher=Dispatchers.IO)
    :PrefsCache<RenameDeviceParams>(dispatcher)
{
    override fun createFlow(request:RenameDeviceParams):Flow<*>{
        return repository.getDevices()
    }
}
