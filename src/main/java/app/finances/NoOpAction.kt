/*
 * Stateless singleton callback that does nothing, for slots that require a no-argument action.
 */
package app.finances

object NoOpAction: () -> Unit{
    override fun invoke() {

    }
}
