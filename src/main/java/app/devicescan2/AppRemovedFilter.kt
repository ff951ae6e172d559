/*
 * Predicate that accepts an app event only when its type is APP_REMOVED.
 */
package app.devicescan2

import app.security.event.AppEvent

internal object AppRemovedFilter : Function1<AppEvent, Boolean> {
    override fun invoke(event: AppEvent): Boolean {
        if (event.type != AppEvent.AppEventType.APP_REMOVED) {
            return false
        }
        return true
    }
}
