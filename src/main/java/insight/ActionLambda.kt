/*
 * Wraps a click callback in a function object that simply runs it.
 */
package insight

class ActionLambda(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
