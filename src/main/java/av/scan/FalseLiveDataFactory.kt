/*
 * Creates a new MutableLiveData<Boolean> on each call, already holding false instead of null.
 */
package av.scan

import androidx.lifecycle.MutableLiveData

private object FalseLiveDataFactory : () -> MutableLiveData<Boolean> {

    override fun invoke(): MutableLiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        data.value = false
        return data
    }
}
