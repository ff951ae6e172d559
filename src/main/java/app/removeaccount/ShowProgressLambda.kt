/*
 * Removal success callback that ignores the Unit value and reports true to accountRemovedStore.
 */
package app.removeaccount

class ShowProgressLambda(
    val viewModel: RemoveSubscriptionPresenter
) : (Unit) -> Unit {

    override fun invoke(p: Unit) {
        viewModel.accountRemovedStore.onResult(true)
    }
}
