/*
 * Adapts a one-argument Kotlin function to rx Func1: each call invokes the function once and casts
 * its result to the type that kind selects, which is Observable, Unit, Boolean, ResultEvent,
 * Single or ViewState. The casts check but never convert. null passes every branch, while a value
 * of another type throws ClassCastException.
 */
package app.vpn

import app.common.ResultEvent
import app.viewstate.ViewState
import rx.Observable

/**
 * Wraps a Kotlin function as a [rx.functions.Func1] and casts its result to the type that [kind] stands for.
 */
class FunctionResultDispatcher(val kind: Int, val mapper: Function1<Any?, Any?>) : rx.functions.Func1 {

    override fun call(p1: Any?): Any? {
        val c = mapper
        // Kinds 2, 4, 9 and 13 share the Boolean cast, and 10 and 14 the Single cast; any kind
        // outside 0..14 falls to the Observable cast.
        return when (kind) {
            0 -> {
                c.invoke(p1) as Observable<*>?
            }
            1 -> {
                c.invoke(p1) as Unit?
            }
            2 -> {
                c.invoke(p1) as Boolean?
            }
            3 -> {
                c.invoke(p1) as ResultEvent?
            }
            4 -> {
                c.invoke(p1) as Boolean?
            }
            5 -> {
                c.invoke(p1) as Observable<*>?
            }
            6 -> {
                c.invoke(p1) as Observable<*>?
            }
            7 -> {
                c.invoke(p1) as Observable<*>?
            }
            8 -> {
                c.invoke(p1) as Observable<*>?
            }
            9 -> {
                c.invoke(p1) as Boolean?
            }
            10 -> {
                c.invoke(p1) as rx.Single<*>?
            }
            11 -> {
                c.invoke(p1) as ViewState?
            }
            12 -> {
                c.invoke(p1) as Unit?
            }
            13 -> {
                c.invoke(p1) as Boolean?
            }
            14 -> {
                c.invoke(p1) as rx.Single<*>?
            }
            else -> {
                c.invoke(p1) as Observable<*>?
            }
        }
    }
}
