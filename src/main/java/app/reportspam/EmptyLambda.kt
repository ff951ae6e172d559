/*
 * Shared no-op callback for click parameters that need no action.
 */
package app.reportspam

object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
