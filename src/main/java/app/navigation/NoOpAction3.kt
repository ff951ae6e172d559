/*
 * Shared, stateless callback whose invocation has no effect.
 */
package app.navigation

internal object NoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
