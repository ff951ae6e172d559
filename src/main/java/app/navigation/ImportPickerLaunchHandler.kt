/*
 * Starts the import picker flow. It hands the result launcher and the activity to
 * enableAutofillService on the view model's launcher helper, then clears the login state, and then
 * hides the picker by setting pickerVisible to false.
 */
package app.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.viewmodel2.ImportViewModel

class ImportPickerLaunchHandler(
    private val importViewModel: ImportViewModel,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: ComponentActivity,
    private val pickerVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        importViewModel.activityResultLauncher.enableAutofillService(activityResultLauncher, activity)
        importViewModel.clearLoginState()
        pickerVisible.value = false
    }
}
