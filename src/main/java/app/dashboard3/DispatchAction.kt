/*
 * Adapts a Kotlin function to the Rx one-argument action interface by forwarding each received
 * value to that function.
 */
package app.dashboard3

import app.rx.functions.Action1

/**
 * The case index is stored here and read only by the switch in call.
 */
internal class DispatchAction(
    private val caseIndex: Int,
    private val action: (Any?) -> Unit
) : Action1<Any?> {
    override fun call(t: Any?) {
        // Every index, including negative values and values above 28, runs the same action with
        // the same argument. The index therefore never changes what happens.
        when (caseIndex) {
            0 -> action(t)
            1 -> action(t)
            2 -> action(t)
            3 -> action(t)
            4 -> action(t)
            5 -> action(t)
            6 -> action(t)
            7 -> action(t)
            8 -> action(t)
            9 -> action(t)
            10 -> action(t)
            11 -> action(t)
            12 -> action(t)
            13 -> action(t)
            14 -> action(t)
            15 -> action(t)
            16 -> action(t)
            17 -> action(t)
            18 -> action(t)
            19 -> action(t)
            20 -> action(t)
            21 -> action(t)
            22 -> action(t)
            23 -> action(t)
            24 -> action(t)
            25 -> action(t)
            26 -> action(t)
            27 -> action(t)
            28 -> action(t)
            else -> action(t)
        }
    }
}
