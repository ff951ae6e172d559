/*
 * Closes the block number sheet, clears its input and error, and publishes that through
 * updateBlockNumberState.
 */
package app.blocklist

class OnBlockNumberSheetDismissReference(
    private val receiver: MyBlockListViewModel
) : Function0<Unit> {

    public override operator fun invoke() {
        val r: MyBlockListViewModel = receiver
        r.isBlockNumberSheetShown = false
        r.phoneNumberInput = ""
        r.phoneNumberError = ""
        r.updateBlockNumberState()
    }
}
