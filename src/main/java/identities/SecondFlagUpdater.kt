/*
 * Replaces the LiveData's UserState with a copy carrying the given isMasterKeySetup flag; a null
 * state stays null.
 */
package identities

import androidx.lifecycle.MutableLiveData

internal class SecondFlagUpdater(private val liveData: MutableLiveData<UserState>) :
        (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        val currentState = liveData.value
        liveData.value = currentState?.copy(isMasterKeySetup = p1)
    }
}
