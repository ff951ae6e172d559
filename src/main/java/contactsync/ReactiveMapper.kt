package contactsync

import rx.Observable

/**
 * kind 0 expects a Boolean, 1 an rx.p_2, and every other value an Observable.
 */
class ReactiveMapper(val kind: Int,val mapper: (Any?) -> Any?) : z01.g_2<Any?, Any?> {
    override fun call(value: Any?): Any? {

        when (kind) {
            0 -> return mapper(value) as Boolean
            1 -> return mapper(value) as rx.p_2<*>
            else -> return mapper(value) as Observable<*>
        }
    }
}
