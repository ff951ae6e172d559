/*
 * Supplies a fresh MutableLiveData already holding false, for use as a lazy initializer.
 */
package app.events

import androidx.lifecycle.MutableLiveData

internal object FalseLiveDataFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
}
