/*
 * Emits a single Unit and completes, doing no other work.
 */
package app.callfilter

import io.reactivex.rxjava3.core.Observable

class NoopSyncAction : ItemsProvider {

    override fun getEvents(): Observable<Any> = Observable.just(Unit)

}
