/*
 * Marks the block sheet visible and publishes it, keeping current input and error.
 */
package app.blocklist

class OnBlockNumberSheetShowReference(
    private val receiver: MyBlockListViewModel
) : Function0<Unit> {

    public override operator fun invoke() {
        receiver.isBlockNumberSheetShown = true
        receiver.updateBlockNumberState()
    }
}
