/*
 * Singleton callback that does nothing, used here as the default for an optional dismiss action.
 */
package app.passwords

internal object NoOpActionCallback : () -> Unit {
    override fun invoke() {
    }
}
