/*
 * A shared no-argument callback that does nothing, for callers that need a () -> Unit without any
 * behavior.
 */
package obvevio

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
