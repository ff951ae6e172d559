package app.alvovik

import reactive.observers.Notification2

/**
 * Maps the update result and the requested state to ACTIVE or INACTIVE, then pushes it into the
 * manager's subject.
 */
class AlvoVikStateAction(
    private val manager: AlvoVikManager,
    private val enabled: Boolean,
) : rx.functions.Action1<Notification2<Boolean>> {
    override fun call(notification: Notification2<Boolean>) {
        // A false result publishes the opposite of the requested state.
        val status =  if (notification.value) {
            if (enabled) FeatureStatus.ACTIVE else FeatureStatus.INACTIVE
        } else {
            if (enabled) FeatureStatus.INACTIVE else FeatureStatus.ACTIVE
        }
        manager.stateSubject.onNext(status)
    }
}
