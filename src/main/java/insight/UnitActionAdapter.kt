/*
 * A zero-argument function object that forwards each invoke to the wrapped action.
 */
package insight

class UnitActionAdapter(
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action()
}
