package contactsync

import rx.Observable

/**
 * Kinds 0, 1 and 2 cast the result to rx.p_2; kind 3 and any other value cast to Observable.
 */
class ObservableMapper(val kind: Int,val mapper: (Any?) -> Any?) : z01.g_2<Any?, Any?> {
    override fun call(value: Any?): Any? {
        when (kind) {
            0 -> return mapper(value) as rx.p_2<*>
            1 -> return mapper(value) as rx.p_2<*>
            2 -> return mapper(value) as rx.p_2<*>
            3 -> return mapper(value) as Observable<*>
            else -> return mapper(value) as Observable<*>
        }
    }
}
