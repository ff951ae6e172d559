/*
 * Runs two no-argument callbacks as one, always first then second.
 */
package app.contacts.ui

class CombinedCallback(
    private val firstCallback: () -> Unit,
    private val secondCallback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        firstCallback()
        secondCallback()
    }
}
