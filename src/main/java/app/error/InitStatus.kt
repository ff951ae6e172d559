package app.error

import androidx.lifecycle.LiveData

/**
 * The SDK's application-init status: the init use cases post each step, and the use cases that
 * wait for the end of init observe it (the same LiveData on every call, so it can be removed as a
 * source again).
 */
interface InitStatus {
    enum class Event {
        APPLICATION_INIT_NOT_STARTED,
        APPLICATION_INIT_ONGOING,
        APPLICATION_INIT_COMPLETED,
        APPLICATION_INIT_FAILED_GENERAL,
    }

    fun post(event: Event)

    fun observe(): LiveData<Event>
}
