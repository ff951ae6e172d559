/*
 * Offline, it shows the no-network notice; online, it records the add click and asks the caller to
 * navigate with NavigateToVelleRix.
 */
package app.compose.screens

internal class SsnAddAction(
    private val viewModel: IdDocumentsViewModel,
    private val onAction: (NavigationEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        if (!vm.networkConnectivityObserver.isConnected()) {
            vm.setShowNoNetwork(true)
        } else {
            vm.trackAddNewClick("add ssn screen")
            onAction(NavigationEvent.NavigateToVelleRix)
        }
    }
}
