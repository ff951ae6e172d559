/*
 * Combines two actions into one that runs them in order.
 */
package app.passwords

class SequentialAction(
    val doFirst: () -> Unit,
    val doSecond: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        doFirst()
        doSecond()
    }
}
