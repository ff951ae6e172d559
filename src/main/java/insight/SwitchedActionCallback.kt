/*
 * Wraps a Kotlin lambda as an Rx Action1, so each value passed to call reaches the lambda
 * unchanged.
 */
package insight

import app.rx.functions.Action1

/**
 * Forwards every emitted value to [action]; [index] only tells the call sites apart.
 */
class SwitchedActionCallback(
    val index: Int,
    val action: (Any?) -> Unit
) : Action1<Any?> {
    /**
     * There is no branch for 18, yet index 18 still reaches action through else, just as any
     * unlisted index does. Every branch makes the same single call, so reordering or removing
     * branches changes nothing.
     */
    override fun call(param: Any?) {
        when (index) {
            0 -> action(param)
            1 -> action(param)
            2 -> {
                action(param)
            }

            3 -> action(param)
            4 -> action(param)
            5 -> action(param)
            6 -> action(param)
            7 -> action(param)
            8 -> action(param)
            9 -> action(param)
            10 -> action(param)
            11 -> action(param)
            12 -> action(param)
            13 -> action(param)
            14 -> action(param)
            15 -> action(param)
            16 -> {
                action(param)
            }

            17 -> {
                action(param)
            }

            19 -> {
                action(param)
            }

            20 -> action(param)
            21 -> action(param)
            22 -> action(param)
            23 -> action(param)
            24 -> {
                action(param)
            }

            25 -> action(param)
            else -> action(param)
        }
    }
}
