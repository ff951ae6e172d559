/*
 * Singleton no-argument callback with an empty body, for callers that need a lambda but no action.
 */
package app.passwords

internal object NoOpUnitCallback : () -> Unit {
    override fun invoke() {
    }
}
