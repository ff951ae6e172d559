/*
 * A shared no-op callback for places that require a click handler.
 */
package app.fenvozo

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
