/*
 * Maps a permission group to an Observable that emits each package of its packageInfoList, in the
 * list's order.
 */
package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo
import rx.Observable

object GroupToObservableMapper : Function1<PermissionGroupGranteesInfo, Observable<*>> {
    override fun invoke(group: PermissionGroupGranteesInfo): Observable<*> {
        return Observable.from(group.packageInfoList)
    }
}
