/*
 * Wraps a click lambda as a function object that forwards invoke to it.
 */
package app.lorririx

internal class ButtonClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onClick()
    }
}
