/*
 * Maps a configured flag to an Observable: when true, the owner's connectedCount value; otherwise
 * one that emits only 0.
 */
package evlavan

import rx.Observable

class WatchStateToObservableMapper(val owner: EvlaVanStateProvider) :
        (Boolean) -> Observable<*> {
    override fun invoke(configured: Boolean): Observable<*> {
        if (configured) {
            // connectedCount.value is read on every invoke, so the Observable returned is
            // whichever one it holds at call time.
            return owner.connectedCount.value
        }
        return Observable.just(0)
    }
}
