/*
 * Adapts a plain function to an rx Func1: index chooses the nullable type that the function's
 * result is cast to, and a result of the wrong type throws ClassCastException when call runs.
 */
package app.contacts.ui

import app.threat.ThreatDetailsState
import rx.Observable

class MappingAction(
    val index: Int,
    val function: (Any?) -> Any?
) : rx.functions.Func1 {
    override fun call(p1: Any?): Any? {
        // Null results pass through every branch, and indexes outside 0..28 use the Observable
        // cast. Example: ContactsUploadChecker uses index 0 with BulkUploadStatusMapper, so the
        // single-value Observable is returned as is, while the mapper's IllegalStateExceptions
        // propagate out of call unchanged.
        return when (index) {
            0 -> function(p1) as Observable<*>?
            1 -> function(p1) as Observable<*>?
            2 -> function(p1) as Observable<*>?
            3 -> function(p1) as List<*>?
            4 -> function(p1) as Observable<*>?
            5 -> function(p1) as Observable<*>?
            6 -> (function(p1) as Boolean?)
            7 -> (function(p1) as Boolean?)
            8 -> (function(p1) as Boolean?)
            9 -> (function(p1) as List<*>?)
            10 -> (function(p1) as List<*>?)
            11 -> (function(p1) as rx.Completable?)
            12 -> (function(p1) as Boolean?)
            13 -> (function(p1) as rx.Single?)
            14 -> (function(p1) as Boolean?)
            15 -> (function(p1) as Boolean?)
            16 -> (function(p1) as Observable<*>?)
            17 -> (function(p1) as Boolean?)
            18 -> (function(p1) as Boolean?)
            19 -> (function(p1) as Boolean?)
            20 -> (function(p1) as Observable<*>?)
            21 -> function(p1) as List<*>?
            22 -> (function(p1) as Boolean?)
            23 -> (function(p1) as Boolean?)
            24 -> (function(p1) as Boolean?)
            25 -> (function(p1) as Boolean?)
            26 -> function(p1) as ThreatDetailsState?
            27 -> (function(p1) as Boolean?)
            28 -> function(p1) as Observable<*>?
            else -> function(p1) as Observable<*>?
        }
    }
}
