/*
 * Turns PrilaTor off through the fragment's view model when invoked.
 */
package app.network.dashboard

class DisablePrilaTorAction(
    private val fragment: NetworkFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setPrilaTor(false)
    }
}
