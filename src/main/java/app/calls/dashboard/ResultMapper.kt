/*
 * Adapts a Kotlin function to the Mapper interface by running mapper on each input and casting its
 * result to a type chosen by the integer type. Every cast is nullable, so a null result passes
 * through any branch. A non-null result of a different type throws ClassCastException. Any type
 * value not listed, such as 29 or -1, falls to the Observable cast.
 */
package app.calls.dashboard

import features.FeatureState
import functions.Mapper
import cyvero.CyveRoResult
import app.dashboard.segment.MainIcon
import kotlin.Pair
import rx.Observable

/**
 * type is fixed at construction, so one instance always applies the same cast.
 */
public class ResultMapper(val type: Int, val mapper: Function1<Any?, Any?>) :
    Mapper<Any?, Any?> {

    override fun call(t: Any?): Any? {
        // The when only selects which cast is checked. Each branch invokes mapper once with the
        // same t and returns the mapper's own value. Casts to List, Pair, Observable or Single
        // check only the outer class, because generic arguments are erased.
        return when (type) {
            27 -> mapper.invoke(t) as Boolean?
            0 -> mapper.invoke(t) as List<*>?
            11 -> mapper.invoke(t) as List<*>?
            3 -> mapper.invoke(t) as Observable<*>?
            1 -> mapper.invoke(t) as List<*>?
            6 -> mapper.invoke(t) as Observable<*>?
            2 -> mapper.invoke(t) as Pair<*, *>?
            4 -> mapper.invoke(t) as List<*>?
            7 -> mapper.invoke(t) as Observable<*>?
            5 -> mapper.invoke(t) as FeatureState.Snapshot?
            8 -> mapper.invoke(t) as CyveRoResult?
            9 -> mapper.invoke(t) as CyveRoResult?
            10 -> mapper.invoke(t) as Boolean?
            12 -> mapper.invoke(t) as Boolean?
            13 -> mapper.invoke(t) as Boolean?
            14 -> mapper.invoke(t) as rx.Single?
            26 -> mapper.invoke(t) as List<*>?
            15 -> mapper.invoke(t) as Unit?
            16 -> mapper.invoke(t) as UnknownCallersOption?
            17 -> mapper.invoke(t) as Boolean?
            18 -> mapper.invoke(t) as Pair<*, *>?
            19 -> mapper.invoke(t) as Boolean?
            20 -> mapper.invoke(t) as Boolean?
            21 -> mapper.invoke(t) as MainIcon?
            22 -> mapper.invoke(t) as Observable<*>?
            23 -> mapper.invoke(t) as Boolean?
            24 -> mapper.invoke(t) as Boolean?
            25 -> mapper.invoke(t) as Observable<*>?
            28 -> mapper.invoke(t) as Int?
            else -> mapper.invoke(t) as Observable<*>?
        }
    }
}
