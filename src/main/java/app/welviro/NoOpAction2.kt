/*
 * Kotlin object implementing a no-argument function type that does nothing.
 */
package app.welviro

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
