/*
 * Zero-argument callback that clears the view model's loading flag when invoked.
 */
package evlavan

internal class NoNetworkDialogDismissRef(
    private val viewModel: EvlaVanDrawerViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setLoading(false)
    }
}
