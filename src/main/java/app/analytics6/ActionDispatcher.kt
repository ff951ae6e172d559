/*
 * Adapts a Kotlin function to the RxJava 1 Action1 interface so it can be passed where an Action1
 * is expected. Each instance holds one callback and an integer id.
 */
package app.analytics6

/**
 * Forwards every value to [callback]; [callbackId] only tells the call sites apart.
 */
class ActionDispatcher<T>(
    private val callbackId: Int,
    private val callback: (T) -> Unit,
) : rx.functions.Action1<T> {

    /**
     * Every branch, including else, invokes the same callback with the unchanged value, so the id
     * never alters the outcome. For example, id 5 and id 99 both end in callback(t); an id outside
     * 0–28 still reaches the callback through else.
     */
    override fun call(t: T) {
        when(callbackId) {
            0 -> {
                callback(t)
            }
            1 -> {
                callback(t)
            }
            2 -> {
                callback(t)
            }
            3 -> {
                callback(t)
            }
            4 -> {
                callback(t)
            }
            5 -> {
                callback(t)
            }
            6 -> {
                callback(t)
            }
            7 -> {
                callback(t)
            }
            8 -> {
                callback(t)
            }
            9 -> {
                callback(t)
            }
            10 -> {
                callback(t)
            }
            11 -> {
                callback(t)
            }
            12 -> {
                callback(t)
            }
            13 -> {
                callback(t)
            }
            14 -> {
                callback(t)
            }
            15 -> {
                callback(t)
            }
            16 -> {
                callback(t)
            }
            17 -> {
                callback(t)
            }
            18 -> {
                callback(t)
            }
            19 -> {
                callback(t)
            }
            20 -> {
                callback(t)
            }
            21 -> {
                callback(t)
            }
            22 -> {
                callback(t)
            }
            23 -> {
                callback(t)
            }
            24 -> {
                callback(t)
            }
            25 -> {
                callback(t)
            }
            26 -> {
                callback(t)
            }
            27 -> {
                callback(t)
            }
            28 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
