/*
 * Singleton no-argument callback with an empty body, usable wherever a dismiss action is required.
 */
package app.finances

object NoOpDismissAction: () -> Unit {
    override fun invoke() {

    }
}
