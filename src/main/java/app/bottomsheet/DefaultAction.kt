/*
 * Shared no-argument callback whose invocation does nothing at all.
 */
package app.bottomsheet

object DefaultAction : () -> Unit {
    override fun invoke() {
        // No-op implementation
    }
}
