/*
 * Wraps a Kotlin function as an RxJava Func1 so it can be used in operators such as map, filter or
 * flatMap, returning the function's result after a cast chosen by caseIndex. Each cast is to a
 * nullable type, so a null result passes through. A result of any other type throws
 * ClassCastException at this cast rather than later inside the stream.
 */
package app.account3

import account2.AccountSettings
import app.mapping.MappedState
import app.pool.PoolEntry
import app.vpn2.VpnState
import cyvero.CyveRoResult
import rx.Observable
import rx.functions.Func1

/** Adapts a function into a func, casting its result to the type each call site expects. */
class RxFunctionAdapter(
    val caseIndex: Int,
    val action: (Any?) -> Any?,
) : Func1<Any?, Any?> {
    /**
     * caseIndex only selects the expected result type. The returned value is the same object
     * action produced; for example, case 15 returns the function's Long as is.
     */
    override fun call(arg: Any?): Any? {
            when (caseIndex) {
                0 -> {
                    // Cases 0, 3, 16, 18 and 25 expect a Boolean, the shape a filter predicate
                    // returns.
                    return action(arg) as Boolean?
                }
                1 -> {
                    // Observable results are expected in cases 1, 2, 4, 12, 19, 23, 24, 26 and the
                    // else branch, the shape flatMap-style operators need.
                    return action(arg) as Observable<*>?
                }
                2 -> {
                    return action(arg) as Observable<*>?
                }
                3 -> {
                    return action(arg) as Boolean?
                }
                4 -> {
                    return action(arg) as Observable<*>?
                }
                5 -> {
                    return action(arg) as VpnState?
                }
                6 -> {
                    // Cases 6, 13, 14 and 20 check only that the result is a List. Element types
                    // go unchecked because of generic erasure.
                    return action(arg) as List<*>?
                }
                7 -> {
                    // Cases 7, 9 and 10 expect an rx.Single, checked as the raw type.
                    return action(arg) as rx.Single?
                }
                8 -> {
                    return action(arg) as AccountSettings?
                }
                9 -> {
                    return action(arg) as rx.Single?
                }
                10 -> {
                    return action(arg) as rx.Single?
                }
                11 -> {
                    return action(arg) as PoolEntry?
                }
                12 -> {
                    return action(arg) as Observable<*>?
                }
                13 -> {
                    return action(arg) as List<*>?
                }
                14 -> {
                    return action(arg) as List<*>?
                }
                15 -> {
                    return action(arg) as Long?
                }
                16 -> {
                    return action(arg) as Boolean?
                }
                17 -> {
                    return action(arg) as AccountSettings.AccountType?
                }
                18 -> {
                    return action(arg) as Boolean?
                }
                19 -> {
                    return action(arg) as Observable<*>?
                }
                20 -> {
                    return action(arg) as List<*>?
                }
                21 -> {
                    return action(arg) as MappedState.Result?
                }
                22 -> {
                    // The Pair check, like the List ones, ignores the component types.
                    return action(arg) as Pair<*, *>?
                }
                23 -> {
                    return action(arg) as Observable<*>?
                }
                24 -> {
                    return action(arg) as Observable<*>?
                }
                25 -> {
                    return action(arg) as Boolean?
                }
                26 -> {
                    return action(arg) as Observable<*>?
                }
                27 -> {
                    return action(arg) as CyveRoResult?
                }
                28 -> {
                    return action(arg) as CyveRoResult?
                }
                else -> {
                    // Any caseIndex outside 0 to 28 falls here and requires an Observable or null.
                    return action(arg) as Observable<*>?
                }
            }
    }

}
