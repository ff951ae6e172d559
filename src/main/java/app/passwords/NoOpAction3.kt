/*
 * Stateless callback with an empty body, usable wherever a () -> Unit is required.
 */
package app.passwords

object NoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
