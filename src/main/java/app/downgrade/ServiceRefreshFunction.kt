package app.downgrade

/** Runs on unregistration and releases the view model's subscriptions. */
class ServiceRefreshFunction(private val viewModel: DowngradeAccountViewModel) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        // The emitted value is ignored, and any emission triggers this.
        viewModel.disposables.b()
        return Unit
    }
}
