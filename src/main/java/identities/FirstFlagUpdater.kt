/*
 * Replaces the LiveData's UserState with a copy whose isPremium is the given flag; a null state
 * stays null.
 */
package identities

import androidx.lifecycle.MutableLiveData

internal class FirstFlagUpdater(private val liveData: MutableLiveData<UserState>) :
        (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        val currentState = liveData.value
        liveData.value = currentState?.copy(isPremium = p1)
    }
}
