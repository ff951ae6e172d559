/*
 * A singleton no-argument function that does nothing, for places that need some callback.
 */
package app.obsanex

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
