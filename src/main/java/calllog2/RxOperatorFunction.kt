/*
 * Adapts one Kotlin function into an RxMapper. The case number set at construction picks the
 * nullable type its result is cast to. A null result passes through, and a non-null result of the
 * wrong type throws ClassCastException. Cases 0 to 28 are listed, and every other value, negative
 * ones included, casts to Boolean. Branches that start with let read a static member first, yet
 * return only the mapper's result.
 */
package calllog2

import app.rx.functions.RxMapper

import app.addservice.BreachNewsViewModel
import app.bottomsheet.LeadingCardInteractor
import app.contacts.sync.ContactsPermissionRevokeObserver
import insight.SummaryViewModel

import rx.Observable

class RxOperatorFunction(private val case: Int, private val mapper: Function1<Any?, Any?>) : RxMapper {

    override fun call(arg: Any?): Any? {
        return when (case) {

            0 -> mapper(arg) as kotlin.collections.List<*>?

            1 -> mapper(arg) as rx.Observable<*>?

            2 -> mapper(arg) as kotlin.collections.List<*>?

            3 -> mapper(arg) as kotlin.collections.List<*>?

            4 -> mapper(arg) as Boolean?

            5 -> ContactsPermissionRevokeObserver.revokeSheetShown.let {
                mapper(arg) as Boolean?
            }

            6 -> mapper(arg) as LeadingCardInteractor.Result?

            7 -> mapper(arg) as Observable<*>?

            8 -> BreachNewsViewModel.LOG.let {
                mapper(arg) as rx.Completable<*>?
            }

            9 -> mapper(arg) as rx.Observable<*>?

            10 -> mapper(arg) as rx.Observable<*>?

            11 -> mapper(arg) as Boolean?

            12 -> mapper(arg) as Boolean?

            13 -> mapper(arg) as Pair<*, *>?

            14 -> SummaryViewModel.INITIAL_INDEX.let {
                // SummaryViewModel.INITIAL_INDEX is read but does not change the value returned.
                mapper(arg) as rx.Observable<*>?
            }

            15 -> mapper(arg) as Boolean?

            16 -> mapper(arg) as rx.Observable<*>?

            17 -> mapper(arg) as Boolean?

            18 -> mapper(arg) as Boolean?

            19 -> mapper(arg) as Boolean?

            20 -> mapper(arg) as kotlin.collections.List<*>?

            21 -> mapper(arg) as rx.Observable<*>?

            22 -> mapper(arg) as Boolean?

            23 -> mapper(arg) as Boolean?

            24 -> mapper(arg) as rx.Observable<*>?

            25 -> mapper(arg) as rx.Observable<*>?

            26 -> mapper(arg) as rx.Observable<*>?

            27 -> mapper(arg) as Boolean?

            28 -> mapper(arg) as Boolean?

            else -> mapper(arg) as Boolean?

        }
    }
}
