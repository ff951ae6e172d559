/*
 * Shared one-argument function that returns null for every input of any type.
 */
package app.passwords

object NullResultLambda : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = null
}
