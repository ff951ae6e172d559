/*
 * Predicate that returns true only when the status reports isFsmEnabled and the view model's
 * appUpdateNavigator can navigate.
 */
package app.devicescan2

import security.FeatureStatus

class PendingAppFilter(val viewModel: DeviceScanViewModel) : (FeatureStatus) -> Boolean {
    operator override fun invoke(action: FeatureStatus): Boolean {
        return action.isFsmEnabled() && viewModel.appUpdateNavigator.canNavigate()
    }
}
