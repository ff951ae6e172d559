/*
 * Callback that hands its stored url to the allow-list handler and only then dismisses.
 */
package app.safebrowsing

class AllowListAction(
    private val url: String,
    private val onDismiss: () -> Unit,
    private val onAddToAllowList: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAddToAllowList(url)
        onDismiss()
    }
}
