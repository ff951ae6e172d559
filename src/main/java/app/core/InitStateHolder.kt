package app.core

import androidx.lifecycle.MutableLiveData
import app.error.InitStateSource

internal class InitStateHolder : InitStateSource {

    override val statusLiveData = MutableLiveData<Status>()

    init {
        // Set directly, so the holder has a status from construction on.
        statusLiveData.value = Status.APPLICATION_INIT_NOT_STARTED
    }

    override fun setStatus(status: Status) {
        // postValue can be called from any thread; observers get the value later on the main
        // thread.
        statusLiveData.postValue(status)
    }

}
