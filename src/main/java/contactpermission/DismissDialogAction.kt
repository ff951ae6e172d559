/*
 * Hides a dialog by clearing only the given visibility state and leaves the view model's flag
 * untouched.
 */
package contactpermission

import androidx.compose.runtime.MutableState

internal class DismissDialogAction(
    val visibilityState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        visibilityState.value = false
    }
}
