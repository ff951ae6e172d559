/*
 * Ignores its Int argument and just refreshes the view model's preference store.
 */
package app.dashboard.cardactions

class ViewModelActionLambda(private val fragment: GetStartedOrExploreNewCardFragment) : Function1<Int, Unit> { override fun invoke(it: Int) { fragment.viewModel.preferenceStore.refresh() } }
