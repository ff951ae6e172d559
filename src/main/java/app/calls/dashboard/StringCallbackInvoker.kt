/*
 * Zero-argument callback that passes the bound link text to onLinkClick.
 */
package app.calls.dashboard

internal class StringCallbackInvoker(
    private val linkText: String,
    private val onLinkClick: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        onLinkClick(linkText)
    }
}
