/*
 * Wraps a no-argument callback in a function object that runs it when invoked.
 */
package app.calldetails

class CloseBottomSheetAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
