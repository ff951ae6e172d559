/*
 * Adapts a Kotlin function to java.util.function.Predicate; every value of kind calls the wrapped
 * function the same way.
 */
package app.finances

import java.util.function.Predicate

class PredicateAdapter
constructor(
    private val kind: Int,
    private val function1: Function1<Any?, Boolean>
) : Predicate<Any?> {
    override fun test(o: Any?): Boolean {
        return when (kind) {
            0 -> (this.function1(o))
            1 -> (this.function1(o))
            else -> {
                this.function1(o)
            }
        }
    }
}
