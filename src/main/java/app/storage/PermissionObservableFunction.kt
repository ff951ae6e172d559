/*
 * switchMap mapper that ignores the trigger value and returns the owner's permission stream,
 * resubscribed on each trigger.
 */
package app.storage

import rx.Observable

internal class PermissionObservableFunction(
    val owner: ExternalStoragePermissionController
) : (Void?) -> Observable<PermissionGrant> {
    override fun invoke(t: Void?): Observable<PermissionGrant> {
        return owner.permissionStateObservable
    }
}
