/*
 * Runs on each notification of setFeatureEnabled's chain and replaces PENDING with a final status;
 * for example, enabled = true with a true value publishes ACTIVE.
 */
package app.alvovik

import rx.Notification

class AlvoVikStateAction(
    private val manager: AlvoVikManager,
    private val enabled: Boolean,
) : rx.functions.Action1<Notification<out Boolean>> {
    override fun call(notification: Notification<out Boolean>) {
        // A false result publishes the opposite of the requested state.
        val status =  if (notification.value) {
            if (enabled) FeatureStatus.ACTIVE else FeatureStatus.INACTIVE
        } else {
            if (enabled) FeatureStatus.INACTIVE else FeatureStatus.ACTIVE
        }
        manager.stateSubject.onNext(status)
    }
}
