/*
 * Forwards any activity result to the view model as the screening role response, run in the view
 * model's coroutine scope.
 */
package app.calldetails

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ActivityResultHandler(private val viewModel: CallDetailsViewModel) : (ActivityResult) -> Unit {
    /**
     * The result's code and data are not read.
     */
    override fun invoke(it: ActivityResult) {
        viewModel.viewModelScope.launch {
            viewModel.onRequestedScreeningRoleResponse()
        }
    }
}
