/*
 * Wraps one Kotlin function as an RxMapper. The case number fixed at construction picks the type
 * the function's result is cast to. Cases run from 0 to 28, and any other value casts to
 * rx.Single. Each cast is nullable, so a null result passes through, while a non-null result of
 * another type throws ClassCastException. Casts to List or Observable check only the outer type,
 * not elements. The cases that start with let touch a static member first, but their result is
 * still just the mapper's.
 */
package calllog2

import rx.Observable

import app.rx.functions.RxMapper

import app.contacts.sync.ContactsPermissionRevokeObserver
import app.contacts.sync.ContactsPermissionSyncObserver
import blocklist.BlockListInteractor
import app.info2.AppInfo
import network.NetworkType2
import cyvero.CyveRoResult
import app.transactions.TransactionResult
import vpn.VpnState
import insight.SummaryViewModel

class RxFunctionAdapter(private val case: Int, private val mapper: Function1<Any?, Any?>) : RxMapper {

    override fun call(arg: Any?): Any? {
        return when (case) {

            // Observable is imported from rx, so cases 0, 22 and 26 are the same check as the
            // explicit rx.Observable in cases 10, 11 and 21.
            0 -> mapper(arg) as Observable<*>?

            1 -> ContactsPermissionSyncObserver.DEFAULT_VALUE.let {
                // Reads ContactsPermissionSyncObserver.DEFAULT_VALUE before mapping; the returned
                // value is the mapper's, not the default.
                mapper(arg) as Boolean?
            }

            2 -> ContactsPermissionRevokeObserver.revokeSheetShown.let {
                mapper(arg) as Boolean?
            }

            3 -> mapper(arg) as CyveRoResult<*>?

            4 -> mapper(arg) as BlockListInteractor.Result?

            5 -> mapper(arg) as List<*>?

            6 -> mapper(arg) as Boolean?

            7 -> mapper(arg) as Boolean?

            8 -> mapper(arg) as Boolean?

            9 -> SummaryViewModel.INITIAL_INDEX.let {
                mapper(arg) as List<*>?
            }

            10 -> mapper(arg) as rx.Observable<*>?

            11 -> mapper(arg) as rx.Observable<*>?

            12 -> mapper(arg) as Boolean?

            13 -> TransactionResult.LOGGER.let {
                mapper(arg) as List<*>?
            }

            14 -> mapper(arg) as Boolean?

            15 -> mapper(arg) as AppInfo?

            16 -> mapper(arg) as Boolean?

            17 -> mapper(arg) as Boolean?

            18 -> mapper(arg) as List<*>?

            19 -> mapper(arg) as Boolean?

            20 -> mapper(arg) as List<*>?

            21 -> mapper(arg) as rx.Observable<*>?

            22 -> mapper(arg) as Observable<*>?

            23 -> mapper(arg) as Boolean?

            24 -> mapper(arg) as Boolean?

            25 -> mapper(arg) as VpnState?

            26 -> mapper(arg) as Observable<*>?

            27 -> mapper(arg) as Boolean?

            28 -> mapper(arg) as NetworkType2?

            else -> mapper(arg) as rx.Single<*>?

        }
    }
}
