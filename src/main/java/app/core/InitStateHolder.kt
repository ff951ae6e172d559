/*
 * Holds the application's initialization status in LiveData, starting at
 * APPLICATION_INIT_NOT_STARTED.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.InitStatus
import app.error.InitStatus.Event

internal class InitStateHolder : InitStatus {

    private val statusLiveData = MutableLiveData<Event>()

    init {
        // LiveData.setValue requires the main thread, so this holder must be constructed there.
        statusLiveData.value = Event.APPLICATION_INIT_NOT_STARTED
    }

    override fun post(status: Event) {
        statusLiveData.postValue(status)
    }

    override fun observe(): LiveData<Event> = statusLiveData

}
