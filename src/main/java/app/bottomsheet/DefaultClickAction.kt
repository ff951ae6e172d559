/*
 * Singleton click callback that ignores the click and returns immediately.
 */
package app.bottomsheet

object DefaultClickAction : () -> Unit {
    override fun invoke() {
        // No-op implementation
    }
}
