/*
 * No-op zero-argument callback, held as a single shared object.
 */
package app.navigation

object EmptyLambda : () -> Unit {
    override fun invoke() {
    }
}
