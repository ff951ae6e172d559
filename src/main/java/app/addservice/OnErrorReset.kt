/*
 * Error callback that logs the throwable's message and the throwable, then calls
 * trackAlertResolved with null and false.
 */
package app.addservice

// Helper class implementing the callback interface.
class OnErrorReset(private val viewModel: ManageServicesViewModel) : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        ManageServicesViewModel.LOG.error("error, msg = ${t.message}, throwable = $t;")
        viewModel.trackAlertResolved(null, false)
    }
}
