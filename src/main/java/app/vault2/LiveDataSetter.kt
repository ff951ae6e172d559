package app.vault2

import androidx.lifecycle.g0_2

/** Forwards each Boolean it receives to the given live data. */
internal class LiveDataSetter(private val liveData: g0_2<Boolean>) : (Boolean) -> Unit {
    /**
     * Overriding invoke lets an instance serve as a (Boolean) -> Unit callback.
     */
    override fun invoke(unlocked: Boolean) {
        liveData.k(unlocked)
    }
}
