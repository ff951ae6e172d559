/*
 * Adapts a plain function to an rx Func1: index chooses the type that the function's result is
 * cast to before it is returned, so a result of the wrong type fails with ClassCastException when
 * call runs, not when the action is built.
 */
package app.contacts.ui

import app.dashboard.segment.ProtectionState
import cyvero.CyveRoResult
import rx.Observable

class ClassifyingAction(
    val index: Int,
    val function: (Any?) -> Any?
) : rx.functions.Func1 {
    override fun call(p1: Any?): Any? {
        // Every cast is to a nullable type, so a null result passes through unchanged, and any
        // index outside 0..28 falls back to the Observable cast. Example: RetryDelayMapper builds
        // index 2 around PowerOfTwoDelay, so its timer is returned as an Observable.
        return when (index) {
            0 -> (function(p1) as rx.Single?)
            1 -> (function(p1) as Boolean?)
            2 -> function(p1) as Observable<*>?
            3 -> function(p1) as Observable<*>?
            4 -> function(p1) as List<*>?
            5 -> function(p1) as List<*>?
            6 -> function(p1) as List<*>?
            7 -> function(p1) as CyveRoResult?
            8 -> (function(p1) as Boolean?)
            9 -> (function(p1) as rx.Completable?)
            10 -> function(p1) as Observable<*>?
            11 -> function(p1) as Observable<*>?
            12 -> function(p1) as Unit?
            13 -> function(p1) as Boolean?
            14 -> (function(p1) as Boolean?)
            15 -> function(p1) as Observable<*>?
            16 -> (function(p1) as Boolean?)
            17 -> (function(p1) as Boolean?)
            18 -> function(p1) as Pair<*, *>?
            19 -> (function(p1) as Boolean?)
            20 -> (function(p1) as Observable<*>?)
            21 -> function(p1) as Observable<*>?
            22 -> (function(p1) as Boolean?)
            23 -> function(p1) as ProtectionState?
            24 -> function(p1) as ProtectionState?
            25 -> (function(p1) as Boolean?)
            26 -> (function(p1) as Boolean?)
            27 -> (function(p1) as Boolean?)
            28 -> function(p1) as Observable<*>?
            else -> function(p1) as Observable<*>?
        }
    }
}
