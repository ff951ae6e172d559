/*
 * Adapts a Kotlin function to the Rx Action1 interface by passing each received value to the
 * stored lambda.
 */
package insight

import app.rx.functions.Action1

/**
 * Forwards every emitted value to [action]; [index] only tells the call sites apart.
 */
class ConstantSwitchCallback(
    val index: Int,
    val action: (Any?) -> Unit
) : Action1<Any?> {
    /**
     * Every branch, the else included, calls action once with p0 unchanged, so the outcome never
     * depends on index; index 42 or -1 falls to else and behaves exactly like 0. Null values are
     * passed through as they are.
     */
    override fun call(p0: Any?) {
        when (index) {
            0 -> action(p0)
            1 -> action(p0)
            2 -> action(p0)
            3 -> {
                action(p0)
            }

            4 -> {
                action(p0)
            }

            5 -> {
                action(p0)
            }

            6 -> {
                action(p0)
            }

            7 -> {
                action(p0)
            }

            8 -> {
                action(p0)
            }

            9 -> {
                action(p0)
            }

            10 -> {
                action(p0)
            }

            11 -> {
                action(p0)
            }

            12 -> {
                action(p0)
            }

            13 -> {
                action(p0)
            }

            14 -> {
                action(p0)
            }

            15 -> {
                action(p0)
            }

            16 -> {
                action(p0)
            }

            17 -> {
                action(p0)
            }

            18 -> {
                action(p0)
            }

            19 -> {
                action(p0)
            }

            20 -> {
                action(p0)
            }

            21 -> {
                action(p0)
            }

            22 -> {
                action(p0)
            }

            23 -> {
                action(p0)
            }

            24 -> {
                action(p0)
            }

            25 -> {
                action(p0)
            }

            26 -> {
                action(p0)
            }

            27 -> {
                action(p0)
            }

            else -> {
                action(p0)
            }
        }
    }
}
