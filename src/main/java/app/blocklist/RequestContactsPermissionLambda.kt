/*
 * Action for picking a contact to block. When the READ_CONTACTS check reports nothing missing, it
 * launches the contact list activity for a result. Otherwise it sets a flag in the view model's UI
 * state so the missing-permission bottom sheet shows. It reads the checker and writes the state,
 * both held by the view model.
 */
package app.blocklist

import android.Manifest
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.ContactListActivity
import kotlinx.coroutines.flow.update
import launcher.ActivityResultLauncher2

class RequestContactsPermissionLambda(
    @JvmField val viewModel: MyBlockListViewModel,
    @JvmField val contactPickerLauncher: ActivityResultLauncher2<Intent, ActivityResult>,
    @JvmField val activity: ComponentActivity
) : () -> Unit { // 0-arg function
    override fun invoke() {
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
        if (!viewModel.permissionsChecker.isAnyMissing(permissions)) {
            val intent = Intent(activity, ContactListActivity::class.java)
            contactPickerLauncher.launch(intent)
        } else {
            // update applies the copy atomically to the flow's current value, leaving the list and
            // the other flags as they were.
            viewModel._uiState.update { currentState ->
                currentState.copy(showNoContactPermissionBottomSheet = true)
            }
        }
    }
}
