/*
 * Feeds the repository's live device data into result, wrapping each value in Outcome.Success and
 * re-attaching the source on every execute call.
 */
package device

import account.subscription.Account2
import androidx.lifecycle.LiveData
import app.cache3.CallbackUseCase
import app.permissions.DeviceRepository
import app.result.Outcome

class DeviceLiveDataSource(
    private val repository:DeviceRepository,
    ) :CallbackUseCase<Boolean, Account2>()
{

    /**
     * Holds the LiveData attached by the last execute call; it is null before the first call.
     */
    private var devices:LiveData<Account2>?=null

    override fun execute(request:Boolean) {
        val enabled=request

        // Detaches the source stored by the previous call before it is replaced.
        devices?.let {result.removeSource(it) }
        devices=repository.liveDevices()
        if(enabled) {
            // When enabled, the current value is pushed at once, even if it is null.
            result.value= Outcome.Success(repository.liveDevices().value)
            
        }

        result.addSource(repository.liveDevices()){result.value=Outcome.Success(it)}
    }

}
