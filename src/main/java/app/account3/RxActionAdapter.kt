/*
 * Wraps a Kotlin function as an RxJava Action1, so it can be passed where Rx expects a side-effect
 * callback such as subscribe or doOnNext. The function's return value is dropped, and caseIndex is
 * kept only to choose a branch.
 */
package app.account3

import rx.functions.Action1

/** Adapts a function into an action that passes each value on to it. */
class RxActionAdapter(
    val caseIndex: Int,
    val action: (Any?) -> Any?,
) : Action1<Any?> {
    /**
     * Every branch, including else, calls action with arg unchanged, so caseIndex does not change
     * behaviour. For example, caseIndex 7 and caseIndex 99 both just run action(arg).
     */
    override fun call(arg: Any?) {
        when (caseIndex) {
            0 -> {
                // Nothing here catches exceptions, so anything thrown by action propagates to the
                // Rx caller.
                action(arg)
            }
            1 -> {
                action(arg)
            }
            2 -> {
                action(arg)
            }
            3 -> {
                action(arg)
            }
            4 -> {
                action(arg)
            }
            5 -> {
                action(arg)
            }
            6 -> {
                action(arg)
            }
            7 -> {
                action(arg)
            }
            8 -> {
                action(arg)
            }
            9 -> {
                action(arg)
            }
            10 -> {
                action(arg)
            }
            11 -> {
                action(arg)
            }
            12 -> {
                action(arg)
            }
            13 -> {
                action(arg)
            }
            14 -> {
                action(arg)
            }
            15 -> {
                action(arg)
            }
            16 -> {
                action(arg)
            }
            17 -> {
                action(arg)
            }
            18 -> {
                action(arg)
            }
            19 -> {
                action(arg)
            }
            20 -> {
                action(arg)
            }
            21 -> {
                action(arg)
            }
            22 -> {
                action(arg)
            }
            23 -> {
                action(arg)
            }
            24 -> {
                action(arg)
            }
            25 -> {
                action(arg)
            }
            26 -> {
                action(arg)
            }
            27 -> {
                action(arg)
            }
            28 -> {
                action(arg)
            }
            else -> {
                // Values outside 0 to 28, such as negative indices, land here and act exactly like
                // the numbered cases.
                action(arg)
            }
        }
    }

}
