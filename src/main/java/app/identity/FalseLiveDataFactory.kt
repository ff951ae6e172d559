/*
 * Supplies a MediatorLiveData that starts at false, with a new instance for each invoke call.
 */
package app.identity

import androidx.lifecycle.MediatorLiveData

object FalseLiveDataFactory : Function0<MediatorLiveData<Boolean>> {
    override fun invoke(): MediatorLiveData<Boolean> {
        return MediatorLiveData<Boolean>().also { it.value = false }
    }
}
