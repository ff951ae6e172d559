package app.callback

import app.registration2.PreferenceStore
import rx.subjects.BehaviorSubject

/**
 * Emits the value held by the Snap activation store whenever it is notified.
 *
 * @see Listener.onComplete
 */
internal class ZenmeViaRelay(private val zenmeViaStore: PreferenceStore) : Listener {
    /**
     * A missing device id is stored as an empty string here.
     */
    private val activationSubject =
        BehaviorSubject.create(zenmeViaStore.getDeviceId().orEmpty())

    override fun onComplete() {
        // Reads the store again on each call, so the value may be null.
        activationSubject.onNext(zenmeViaStore.getDeviceId())
    }

}
