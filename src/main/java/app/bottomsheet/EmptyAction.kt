/*
 * Stateless no-op callback object, usable wherever a () -> Unit is required.
 */
package app.bottomsheet

object EmptyAction : () -> Unit {
    override fun invoke() {
        // No-op implementation
    }
}
