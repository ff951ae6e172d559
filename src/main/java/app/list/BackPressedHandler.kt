/*
 * Handles back presses on the app list: when a navigation back stack exists it emits
 * SingletonRoute through the view model, otherwise it finishes the hosting activity.
 */
package app.list

import app.navigation2.SingletonRoute

class BackPressedHandler(val fragment: AppListFragment) {

    operator fun invoke() {
        val isNavStackAvailable = fragment.navigationManager.hasBackStack()
        if (isNavStackAvailable) {
            AppListFragment.logger.info("App List screen back pressed with having backstack")
            fragment.viewModel.emitEvent(SingletonRoute)
        } else {
            AppListFragment.logger.info("App List screen back pressed without having backstack")
            fragment.requireActivity().finish()
        }
    }
}
