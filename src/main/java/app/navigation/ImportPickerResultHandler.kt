/*
 * Passes only the activity result's code, not its data Intent, to the launcher helper's handle,
 * along with Success and Failure ImportProvider objects both built on the same view model.
 */
package app.navigation

import androidx.activity.result.ActivityResult
import app.viewmodel2.ImportViewModel
import com.peltara.sdkdatavaultsecurity.models.ImportProvider

class ImportPickerResultHandler(
    private val importViewModel: ImportViewModel,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val activityResultString = result.resultCode
        importViewModel.activityResultLauncher.handle(
            activityResultString,
            ImportProvider.Success(importViewModel),
            ImportProvider.Failure(importViewModel),
        )
    }
}
