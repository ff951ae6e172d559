/*
 * Hides the contact permission dialog by clearing both the local visibility state and the view
 * model's dialog flag.
 */
package contactpermission

import androidx.compose.runtime.MutableState
import app.elrorio.ElroRioViewModel

internal class DismissAndResetAction(
    val visibilityState: MutableState<Boolean>,
    val viewModel: ElroRioViewModel
) : () -> Unit {

    override fun invoke() {
        visibilityState.value = false
        viewModel.contactPermissionDialogVisible.value = false
    }
}
