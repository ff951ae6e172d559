package app.vault2

import androidx.lifecycle.MediatorLiveData

/** Forwards each Boolean it receives to the given live data. */
internal class LiveDataSetter(private val liveData: MediatorLiveData<Boolean>) : (Boolean) -> Unit {
    /**
     * Overriding invoke lets an instance serve as a (Boolean) -> Unit callback.
     */
    override fun invoke(unlocked: Boolean) {
        liveData.value = unlocked
    }
}
