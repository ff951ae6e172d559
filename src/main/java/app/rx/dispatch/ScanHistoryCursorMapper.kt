/*
 * Turns a cursor into an Observable that emits one list: rows are read through CursorOnSubscribe
 * with a CaseDispatcher, filtered, passed through BufferingOperator and collected by toList.
 */
package app.rx.dispatch

import android.database.Cursor
import app.profile2.DeferredAction
import app.rx.CursorOnSubscribe
import app.subscription2.BooleanSubscription
import app.util.BufferingOperator
import calllog2.RxFunc1Adapter
import rx.Observable

class ScanHistoryCursorMapper(val owner: ScanHistoryRepository) : (Cursor) -> Observable<*> {
    override fun invoke(cursor: Cursor): Observable<*> {
        // Ties a cursor-bound DeferredAction to the repository's shared subscription, so it
        // follows that subscription's lifetime.
        owner.subscription.add(BooleanSubscription(DeferredAction(cursor, 6)))
        return Observable.unsafeCreate(CursorOnSubscribe(cursor,
                 CaseDispatcher(owner, 0) ))
                .filter(RxFunc1Adapter(15, EventNotNullFilter.instance))
                .lift(BufferingOperator())
                .toList()
    }
}
