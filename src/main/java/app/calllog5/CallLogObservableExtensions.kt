package app.calllog5

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult
import rx.Observable

/**
 * Same rule as extractNames: items with a null call type or an unidentified one (an empty call:
 * neither blocked, flagged nor identified) are dropped, and a null list stays null.
 */
fun Observable<List<CallLogItem2>>.filterEmptyCalls(): Observable<List<CallLogItem2>> = map<List<CallLogItem2>> { list ->
    list?.mapNotNullTo(arrayListOf()) { call ->
        call.takeIf { it.callType.let { type -> type != null && !type.isUnidentified() } }
    }
}

/**
 * Runs extractNames on the wrapped result and keeps the other fields.
 */
fun Observable<CyveRoResult<List<CallLogItem2>>>.applyHiyaFilter(
    hiyaCallLogInteractor: ItemFilter
): Observable<CyveRoResult<List<CallLogItem2>>> = map {
    it.copy(result = hiyaCallLogInteractor.extractNames(it.result))
}

fun Observable<CyveRoResult<List<CallLogItem2>>>.applyHiyaOrder(
    hiyaCallLogInteractor: ItemFilter
): Observable<CyveRoResult<List<CallLogItem2>>> = map {
    it.copy(result = hiyaCallLogInteractor.extractIds(it.result))
}
