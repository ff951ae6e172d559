/*
 * Adapts an untyped function to Func1 and checks its result against a type chosen by the fixed
 * case index, returning the value unchanged. A result of the wrong type, or null for these
 * non-null casts, makes call throw, and an Rx operator carrying this function reports that as an
 * error.
 */
package app.vpn

import android.content.pm.PermissionGroupInfo
import app.norredor.UpgradeDirection
import cyvero.CyveRoResult
import rx.Observable

// Invokes the wrapped function and casts its result to the type expected for the given case.
internal class FunctionDispatcher2(private val caseIndex: Int, private val fn: (Any?) -> Any?) : rx.functions.Func1<Any?, Any?> {
    /**
     * The function runs first, so its work is done even if the cast then rejects the result.
     */
    override fun call(arg: Any?): Any? {
        // Indexes outside 0..28, including negatives, take the final rx.Completable cast.
        return when (caseIndex) {
            0 -> fn(arg) as Boolean
            1 -> fn(arg) as rx.Single<*>
            2 -> fn(arg) as Boolean
            3 -> fn(arg) as Observable<*>
            4 -> fn(arg) as Boolean
            5 -> fn(arg) as Boolean
            6 -> fn(arg) as Observable<*>
            7 -> fn(arg) as Boolean
            8 -> fn(arg) as Observable<*>
            9 -> fn(arg) as rx.Single<*>
            10 -> fn(arg) as Boolean
            11 -> fn(arg) as rx.Single<*>
            12 -> fn(arg) as Observable<*>
            13 -> fn(arg) as rx.Single<*>
            14 -> fn(arg) as rx.Single<*>
            15 -> fn(arg) as Observable<*>
            16 -> fn(arg) as rx.Single<*>
            17 -> fn(arg) as UpgradeDirection
            18 -> fn(arg) as PermissionGroupInfo
            19 -> fn(arg) as Boolean
            // Only the container class is checked; element types are erased, so a List of any
            // elements passes.
            20 -> fn(arg) as List<*>
            21 -> fn(arg) as Observable<*>
            22 -> fn(arg) as rx.Single<*>
            23 -> fn(arg) as Boolean
            24 -> fn(arg) as CyveRoResult
            25 -> fn(arg) as CyveRoResult
            // Any Set implementation passes, whatever its elements are.
            26 -> fn(arg) as Set<*>
            27 -> fn(arg) as Observable<*>
            28 -> fn(arg) as Set<*>
            else -> fn(arg) as rx.Completable
        }
    }
}
