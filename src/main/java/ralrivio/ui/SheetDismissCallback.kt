/*
 * Adapts a Boolean callback into a no-argument action that always passes false.
 */
package ralrivio.ui

class SheetDismissCallback(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(false)
    }
}
