/*
 * A no-argument action that does nothing and returns Unit.
 */
package contactlist

object EmptyAction : Function0<kotlin.Unit> {
    override fun invoke() = Unit
}
