/*
 * A shared do-nothing () -> Unit, used as the bottom sheet's default onDismiss.
 */
package app.ralvevex.permission

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
