/*
 * Adapts a lambda to RxJava Func1: kind 1 casts the result to Boolean, every other kind to
 * Observable.
 */
package contactsync

import rx.Observable

class MappingFunc2(val kind: Int, val mapper: (Any?) -> Any?) : rx.functions.Func1<Any?, Any?> {
    override fun call(value: Any?): Any? {
        when (kind) {
            0 -> return mapper(value) as Observable<*>
            1 -> return mapper(value) as Boolean
            else -> return mapper(value) as Observable<*>
        }
    }
}
